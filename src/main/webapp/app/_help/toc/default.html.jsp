<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Indice della guida: le voci radice (bean.pojos) con le loro sotto-voci. --%>
<h2><g:message key="${URL}"/></h2>
<ul>
	<c:forEach var="h" items="${BEAN.pojos}">
	<li><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${h.id}"}'><c:out value="${h.infoLabel}"/></a>
		<c:set var="figli" value="${h.children}"/>
		<c:if test="${not empty figli}">
		<ul>
			<c:forEach var="f" items="${figli}">
			<li><a href="#" data-servlet="${URL}" data-step="item" data-params='{"bean__pojo__id":"${f.id}"}'><c:out value="${f.infoLabel}"/></a></li>
			</c:forEach>
		</ul>
		</c:if>
	</li>
	</c:forEach>
</ul>
<p>
	<button type="button" data-servlet="${URL}" data-step="newItem" data-params='{"bean__edit":"true"}'><g:message key="Nuovo"/></button>
	<button type="button" data-servlet="${URL}" data-step="start"><g:message key="Elenco"/></button>
</p>
