<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="id" value="${BEAN.pojo.id}"/>
<div id="backups">
<button type="button" onclick="gpro.call('virtualHost', 'backupHost', { bean__pojo__id: '${id}' }, 'xml').then(gpro.messaggio)"><g:message key="Esegui-backup"/></button>
<button type="button" data-servlet="virtualHost" data-step="paneBackups" data-params='{"bean__pojo__id":"${id}"}' data-target="#backups"><g:message key="Aggiorna"/></button>
<table>
	<tr><th><g:message key="Data"/></th><th><g:message key="Nome"/></th><th><g:message key="Database"/></th><th><g:message key="Dimensione"/></th><th></th></tr>
	<c:forEach var="b" items="${BEAN.backups}">
	<c:set var="dati">{"bean__pojo__id":"${id}","bean__backup__dominio":"${b.dominio}","bean__backup__name":"${b.name}","bean__backup__automatic":"${b.automatic}","bean__backup__set":"${b.set}","bean__backup__shift":"${b.shift}","bean__backup__shiftStart":"${b.shiftStart}"}</c:set>
	<tr>
		<td><g:dateTime date="${b.date.time}"/></td>
		<td><c:out value="${b.name}"/>${b.automatic ? ' (auto)' : ''}${b.complete ? '' : ' …'}</td>
		<td><c:out value="${b.databasesNames}"/></td>
		<td>${b.size}</td>
		<td>
			<button type="button" onclick='gpro.call("virtualHost", "restoreBackup", ${dati}, "xml").then(gpro.messaggio)'><g:message key="Ripristina"/></button>
			<c:if test="${not b.automatic}"><button type="button" onclick='gpro.call("virtualHost", "deleteBackup", ${dati}, "xml").then(gpro.messaggio)'><g:message key="Elimina"/></button></c:if>
		</td>
	</tr>
	</c:forEach>
</table>
</div>
