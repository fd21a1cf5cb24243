<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Voce della guida in lettura (per id o per chiave, parametro term): testo, voce superiore, sotto-voci. --%>
<c:set var="h" value="${BEAN.pojo}"/>
<c:choose>
<c:when test="${h.stored}">
<c:if test="${not empty h.idSuper}">
<p><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${h.idSuper}"}'>&uarr; <c:out value="${h['super'].infoLabel}"/></a></p>
</c:if>
<h2><c:out value="${h.infoLabel}"/></h2>
<div class="testo" style="white-space: pre-wrap"><c:out value="${h.testo}"/></div>
<c:set var="figli" value="${h.children}"/>
<c:if test="${not empty figli}">
<ul>
	<c:forEach var="f" items="${figli}">
	<li><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${f.id}"}'><c:out value="${f.infoLabel}"/></a></li>
	</c:forEach>
</ul>
</c:if>
<p>
	<button type="button" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${h.id}","bean__edit":"true"}'><g:message key="Modifica"/></button>
	<button type="button" data-servlet="${URL}" data-step="newItem" data-params='{"bean__pojo__idSuper":"${h.id}","bean__edit":"true"}'><g:message key="Nuova-sotto-voce"/></button>
	<button type="button" data-servlet="${URL}" data-step="toc"><g:message key="Indice"/></button>
</p>
</c:when>
<c:otherwise>
<h2><g:message key="${URL}"/></h2>
<p><g:message key="esito.nessun-record-trovato"/></p>
<p>
	<button type="button" data-servlet="${URL}" data-step="newItem" data-params='{"bean__edit":"true"}'><g:message key="Nuovo"/></button>
	<button type="button" data-servlet="${URL}" data-step="toc"><g:message key="Indice"/></button>
</p>
</c:otherwise>
</c:choose>
