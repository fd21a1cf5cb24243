<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="application.orm.persister.WordpressModelFinder" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% request.setAttribute("MODELLI", WordpressModelFinder.getInstance().getAll()); %>
<c:set var="id" value="${BEAN.pojo.id}"/>
<c:choose>
<c:when test="${BEAN.pojo.wordpress}">
<p>
	<g:message key="Versione"/>&nbsp;<c:out value="${BEAN.pojo.wordpressVersione}"/>
	<button type="button" onclick="var s = this.nextElementSibling; gpro.dato('virtualHost', 'wordpressVersion', { bean__pojo__id: '${id}' }).then(function (v) { s.textContent = v; })"><g:message key="Leggi-versione"/></button> <span></span>
	<button type="button" onclick="var s = this.nextElementSibling; gpro.dato('virtualHost', 'wordpressCheckUpdate', { bean__pojo__id: '${id}' }).then(function (v) { s.textContent = v; })"><g:message key="Aggiornamenti"/></button> <span></span>
</p>
<p>xmlrpc:
	<button type="button" onclick="gpro.call('virtualHost', '${BEAN.htaccessXmlrpc ? 'unsetHtaccessXmlrpc' : 'setHtaccessXmlrpc'}', { bean__pojo__id: '${id}' }, 'xml').then(gpro.messaggio)">
		<g:message key="${BEAN.htaccessXmlrpc ? 'Sblocca-xmlrpc' : 'Blocca-xmlrpc'}"/></button>
</p>
</c:when>
<c:otherwise>
<form data-servlet="virtualHost" data-step="wordpressInstall" data-dopo="item">
	<input type="hidden" name="bean__pojo__id" value="${id}">
	<label><g:message key="Titolo"/> <input name="bean__titolo" required></label>
	<label>Multisite <input type="hidden" name="bean__multisite" value="false"><input type="checkbox" name="bean__multisite" value="true"></label>
	<label><g:message key="wordpressModel"/> <select name="bean__idWordpressModel"><option value=""></option>
		<c:forEach var="m" items="${MODELLI}"><option value="${m.id}"><c:out value="${m.nome}"/></option></c:forEach>
	</select></label>
	<button><g:message key="Installa-wordpress"/></button>
</form>
</c:otherwise>
</c:choose>
