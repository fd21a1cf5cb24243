<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ include file="/app/_common/step/campi.jspf" %>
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
	<%@ include file="/app/_common/step/item/pulsanti.jspf" %>
</form>
