<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%@ include file="/app/_common/step/campi.jspf" %>
<%-- Campi del termine di pagamento come nella scheda comune, più le scadenze (bean.scadenzeTerminiPagamenti):
     "Aggiungi" chiede lo step scadenza con un indice nuovo e mette la riga in un tbody in fondo. --%>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="start">
	<input type="hidden" name="bean__pojo__id" value="${BEAN.pojo.id}">
	<c:forEach var="campo" items="${campi}">
	<label><g:message key="${campo.nome}"/>
		<c:choose>
		<c:when test="${campo.tipo == 'textarea'}"><g:textarea mapping="pojo.${campo.nome}"/></c:when>
		<c:when test="${campo.tipo == 'checkbox'}"><input type="hidden" name="bean__pojo__${campo.nome}" value="false"><g:input type="checkbox" mapping="pojo.${campo.nome}"/></c:when>
		<c:otherwise><g:input type="text" mapping="pojo.${campo.nome}"/></c:otherwise>
		</c:choose>
	</label>
	</c:forEach>
	<h3><g:message key="Scadenze"/></h3>
	<table id="scadenze" data-prossimo="${fn:length(BEAN.scadenzeTerminiPagamenti)}">
		<thead>
		<tr>
			<th><g:message key="periodicita"/></th>
			<th><g:message key="durata"/></th>
			<th><g:message key="fineMese"/></th>
			<th><g:message key="posticipo"/></th>
			<th><g:message key="percentuale"/></th>
			<th><g:message key="percentualeIva"/></th>
			<th></th>
		</tr>
		</thead>
		<tbody>
		<c:forEach var="riga" items="${BEAN.scadenzeTerminiPagamenti}" varStatus="stato">
		<c:set var="indice" value="${stato.index}"/>
		<%@ include file="/app/_terminePagamento/item/scadenza.html.jsp" %>
		</c:forEach>
		</tbody>
	</table>
	<button type="button" onclick="var t = document.getElementById('scadenze'), r = t.appendChild(document.createElement('tbody')); gpro.carica('${URL}', 'scadenza', { bean__index: t.dataset.prossimo++ }, r)"><g:message key="Aggiungi-scadenza"/></button>
	<%@ include file="/app/_common/step/item/pulsanti.jspf" %>
</form>
