<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Elenco degli account (AccountRich con il nominativo del soggetto), senza la password: niente elenco
     generico, Excel o PDF, che ne mostrerebbero l'hash. Si eliminano dalla scheda. --%>
<c:set var="cerca" value='{"term":"${BEAN.pattern}"' />
<table>
	<tr>
		<th><g:message key="username"/></th>
		<th><g:message key="soggetto"/></th>
		<th><g:message key="bloccato"/></th>
		<th><g:message key="scadenza"/></th>
	</tr>
	<c:forEach var="p" items="${BEAN.pojos}">
	<tr>
		<td><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${p.id}"}'><c:out value="${p.username}"/></a></td>
		<td><c:out value="${p.soggettoNominativo}"/></td>
		<td>${p.bloccato ? '&#10003;' : ''}</td>
		<td><c:if test="${not empty p.scadenza}"><g:date date="${p.scadenza.time}"/></c:if></td>
	</tr>
	</c:forEach>
</table>
<p>
	<c:if test="${BEAN.page > 1}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page - 1}"}'>&lt;</a></c:if>
	<g:message key="Pagina"/>&nbsp;${BEAN.page} / ${BEAN.pages} (${BEAN.recordCount})
	<c:if test="${BEAN.page < BEAN.pages}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page + 1}"}'>&gt;</a></c:if>
</p>
