<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Elenco dei soggetti (e dei titolari, che lo includono): nominativo, dati fiscali e località dell'indirizzo
     principale. Si eliminano dalla scheda: il delete di queste servlet non legge bean.ids. --%>
<c:set var="cerca" value='{"term":"${BEAN.pattern}"' />
<table>
	<tr>
		<th><g:message key="nominativo"/></th>
		<th><g:message key="codiceFiscale"/></th>
		<th><g:message key="partitaIva"/></th>
		<th><g:message key="localita"/></th>
	</tr>
	<c:forEach var="p" items="${BEAN.pojos}">
	<tr>
		<td><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${p.id}"}'><c:out value="${p.nominativo}"/></a></td>
		<td><c:out value="${p.codiceFiscale}"/></td>
		<td><c:out value="${p.partitaIva}"/></td>
		<td><c:out value="${p.localita}"/></td>
	</tr>
	</c:forEach>
</table>
<p>
	<c:if test="${BEAN.page > 1}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page - 1}"}'>&lt;</a></c:if>
	<g:message key="Pagina"/>&nbsp;${BEAN.page} / ${BEAN.pages} (${BEAN.recordCount})
	<c:if test="${BEAN.page < BEAN.pages}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page + 1}"}'>&gt;</a></c:if>
	<button type="button" onclick='gpro.scarica("${URL}", "items", ${cerca}}, "excel", "elenco.xls")'>Excel</button>
	<button type="button" onclick='gpro.scarica("${URL}", "printItems", ${cerca}}, "pdf", "elenco.pdf")'>PDF</button>
</p>
