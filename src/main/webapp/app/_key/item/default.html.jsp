<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Chiave e sua traduzione nella lingua bean.language (bean.translation); l'italiano e l'inglese, se la lingua
     è un'altra, restano in sola lettura come riferimento (bean.valueIt, bean.valueEn). --%>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="start">
	<input type="hidden" name="bean__application" value="${BEAN.application}">
	<input type="hidden" name="bean__language" value="${BEAN.language}">
	<input type="hidden" name="bean__pojo__id" value="${BEAN.pojo.id}">
	<input type="hidden" name="bean__translation__id" value="${BEAN.translation.id}">
	<label><g:message key="word"/> <g:input type="text" mapping="pojo.word" required="true"/></label>
	<label><g:message key="bundle"/> <g:input type="text" mapping="pojo.bundle"/></label>
	<label><g:message key="note"/> <g:textarea mapping="pojo.note"/></label>
	<label><g:message key="Traduzione"/> (<g:message key="lingua.${BEAN.language}"/>) <g:textarea mapping="translation.value"/></label>
	<c:if test="${not empty BEAN.valueIt}"><label><g:message key="lingua.it"/> <textarea readonly><c:out value="${BEAN.valueIt}"/></textarea></label></c:if>
	<c:if test="${not empty BEAN.valueEn}"><label><g:message key="lingua.en"/> <textarea readonly><c:out value="${BEAN.valueEn}"/></textarea></label></c:if>
	<button><g:message key="Salva"/></button>
	<c:if test="${BEAN.pojo.stored}"><button data-step="delete" formnovalidate><g:message key="Elimina"/></button></c:if>
	<button type="button" data-servlet="${URL}" data-step="start"><g:message key="Elenco"/></button>
</form>
