<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<form data-servlet="virtualHost" data-step="stageHost">
	<input type="hidden" name="bean__pojo__id" value="${BEAN.pojo.id}">
	<c:if test="${not empty BEAN.pojos}">
	<label><g:message key="Staging"/> <select name="bean__idVirtualhostStaging"><option value=""></option>
		<c:forEach var="s" items="${BEAN.pojos}"><option value="${s.id}"><c:out value="${s.dominioNome}"/></option></c:forEach>
	</select></label>
	</c:if>
	<label><g:message key="Dominio-staging"/> <input name="bean__dominioStaging" value="<c:out value='${BEAN.dominioStaging}'/>"></label>
	<label><g:message key="Staging-manuale"/> <input type="hidden" name="bean__stagingManuale" value="false"><input type="checkbox" name="bean__stagingManuale" value="true"></label>
	<button><g:message key="Avvia-staging"/></button>
</form>
