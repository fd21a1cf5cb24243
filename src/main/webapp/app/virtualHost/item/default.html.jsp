<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="id" value="${BEAN.pojo.id}"/>
<h2><g:message key="virtualHost"/>: <c:out value="${BEAN.pojo.dominio.nome}"/></h2>
<c:if test="${BEAN.pojo.sospeso}"><p><g:message key="Sospeso"/></p></c:if>
<c:if test="${not empty BEAN.pojo.taskAttivo}"><p><g:message key="Operazione-${BEAN.pojo.taskAttivo.operazione}"/></p></c:if>
<form data-servlet="virtualHost" data-step="save" data-dopo="item">
	<input type="hidden" name="bean__pojo__id" value="${id}">
	<%-- le colonne senza campo nel modulo tornano come sono, perché il salvataggio non le azzeri --%>
	<c:forEach var="campo" items="idStage,idTaskAttivo,wordpress,wordpressVersione,wordpressDaAggiornare,magento,vtiger,angular,sospeso,archiviato,spazioUsato,alertDns">
	<input type="hidden" name="bean__pojo__${campo}" value="<c:out value='${BEAN.pojo[campo]}'/>">
	</c:forEach>
	<div data-carica='{"servlet":"virtualHost","step":"paneItem","params":{"bean__pojo__id":"${id}"}}'></div>
	<c:if test="${BEAN.pojo.stored}">
	<h3><g:message key="Database"/></h3>
	<div data-carica='{"servlet":"virtualHost","step":"paneDatabases","params":{"bean__pojo__id":"${id}"}}'></div>
	<h3>FTP</h3>
	<div data-carica='{"servlet":"virtualHost","step":"paneFtps","params":{"bean__pojo__id":"${id}"}}'></div>
	<h3><g:message key="Allegati"/></h3>
	<div data-carica='{"servlet":"virtualHost","step":"paneAllegati","params":{"bean__pojo__id":"${id}"}}'></div>
	</c:if>
	<button><g:message key="Salva"/></button>
	<c:if test="${BEAN.pojo.stored}">
	<button data-step="${BEAN.pojo.sospeso ? 'restart' : 'pause'}"><g:message key="${BEAN.pojo.sospeso ? 'Riattiva' : 'Sospendi'}"/></button>
	<button data-step="delete" formnovalidate data-dopo="start"><g:message key="Elimina"/></button>
	</c:if>
	<button type="button" data-servlet="virtualHost" data-step="start"><g:message key="Elenco"/></button>
</form>
<c:if test="${BEAN.pojo.stored}">
<h3><g:message key="Backup"/></h3>
<div data-carica='{"servlet":"virtualHost","step":"paneBackups","params":{"bean__pojo__id":"${id}"}}'></div>
<h3>WordPress</h3>
<div data-carica='{"servlet":"virtualHost","step":"paneWordpress","params":{"bean__pojo__id":"${id}"}}'></div>
<h3><g:message key="Staging"/></h3>
<div data-carica='{"servlet":"virtualHost","step":"stage","params":{"bean__pojo__id":"${id}"}}'></div>
</c:if>
