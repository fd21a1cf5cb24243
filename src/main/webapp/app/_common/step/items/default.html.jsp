<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ include file="/app/_common/step/campi.jspf" %>
<c:set var="cerca" value='{"term":"${BEAN.pattern}"' />
<%-- selezione = false (impostato da chi include): niente eliminazione dei selezionati --%>
<c:set var="selezione" value="${empty selezione or selezione}"/>
<c:if test="${selezione}"><form id="selezione" data-servlet="${URL}" data-step="delete" data-dopo="start"></form></c:if>
<table>
	<tr>
		<c:if test="${selezione}"><th></th></c:if>
		<c:forEach var="campo" items="${campi}"><c:if test="${campo.elenco}"><th><g:message key="${campo.nome}"/></th></c:if></c:forEach>
	</tr>
	<c:forEach var="p" items="${BEAN.pojos}">
	<tr>
		<c:if test="${selezione}"><td><input type="checkbox" name="bean__ids" value="${p.id}" form="selezione"></td></c:if>
		<c:forEach var="campo" items="${campi}"><c:if test="${campo.elenco}">
		<td><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${p.id}"}'><c:out value="${p[campo.nome]}"/></a></td>
		</c:if></c:forEach>
	</tr>
	</c:forEach>
</table>
<p>
	<c:if test="${BEAN.page > 1}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page - 1}"}'>&lt;</a></c:if>
	<g:message key="Pagina"/>&nbsp;${BEAN.page} / ${BEAN.pages} (${BEAN.recordCount})
	<c:if test="${BEAN.page < BEAN.pages}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page + 1}"}'>&gt;</a></c:if>
	<c:if test="${selezione}"><button form="selezione"><g:message key="Elimina-selezionati"/></button></c:if>
	<button type="button" onclick='gpro.scarica("${URL}", "items", ${cerca}}, "excel", "elenco.xls")'>Excel</button>
	<button type="button" onclick='gpro.scarica("${URL}", "printItems", ${cerca}}, "pdf", "elenco.pdf")'>PDF</button>
</p>
