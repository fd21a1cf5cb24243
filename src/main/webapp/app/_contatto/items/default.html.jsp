<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Elenco dei contatti (ContattoRich con il nominativo del soggetto): i campi di testo libero del contatto
     non entrerebbero nell'elenco generico. --%>
<c:set var="cerca" value='{"term":"${BEAN.pattern}"' />
<form id="selezione" data-servlet="${URL}" data-step="delete" data-dopo="start"></form>
<table>
	<tr>
		<th></th>
		<th><g:message key="nominativo"/></th>
		<th><g:message key="telefono"/></th>
		<th><g:message key="email"/></th>
		<th><g:message key="soggetto"/></th>
	</tr>
	<c:forEach var="p" items="${BEAN.pojos}">
	<tr>
		<td><input type="checkbox" name="bean__ids" value="${p.id}" form="selezione"></td>
		<td><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${p.id}"}'><c:out value="${empty p.nominativo ? p.id : p.nominativo}"/></a></td>
		<td><c:out value="${p.telefono}"/></td>
		<td><c:out value="${p.email}"/></td>
		<td><c:out value="${p.soggettoNominativo}"/></td>
	</tr>
	</c:forEach>
</table>
<p>
	<c:if test="${BEAN.page > 1}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page - 1}"}'>&lt;</a></c:if>
	<g:message key="Pagina"/>&nbsp;${BEAN.page} / ${BEAN.pages} (${BEAN.recordCount})
	<c:if test="${BEAN.page < BEAN.pages}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page + 1}"}'>&gt;</a></c:if>
	<button form="selezione"><g:message key="Elimina-selezionati"/></button>
	<button type="button" onclick='gpro.scarica("${URL}", "items", ${cerca}}, "excel", "elenco.xls")'>Excel</button>
</p>
