<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="application.util.AppSettings" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<p><g:message key="Virtual-host-totali"/>&nbsp;<span data-header="bean.TOTALE"></span> / <%= AppSettings.getSrvMaxVhs() %></p>
<table>
	<tr><th><g:message key="Dominio"/></th><th>HTTPS</th><th>WordPress</th><th><g:message key="Stato"/></th><th><g:message key="Attivita"/></th></tr>
	<c:forEach var="p" items="${BEAN.pojos}">
	<tr>
		<td><a href="#" data-servlet="virtualHost" data-step="item" data-params='{"bean__pojo__id":"${p.id}"}'><c:out value="${p.dominioNome}"/></a></td>
		<td>${p.https ? '✓' : ''}</td>
		<td><c:out value="${p.wordpressVersione}"/></td>
		<td>${p.sospeso ? 'II' : '▶'} ${p.alertDns ? 'DNS!' : ''}</td>
		<td><c:if test="${not empty p.taskOperazione}"><g:message key="Operazione-${p.taskOperazione}"/></c:if></td>
	</tr>
	</c:forEach>
</table>
<p><g:message key="Pagina"/>&nbsp;${BEAN.page} / ${BEAN.pages} (${BEAN.recordCount})</p>
