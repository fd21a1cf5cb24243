<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Voce della guida in modifica (bean.edit); il salvataggio risponde con la voce in lettura. --%>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="toc">
	<input type="hidden" name="bean__pojo__id" value="${BEAN.pojo.id}">
	<label><g:message key="idSuper"/> <g:input type="text" mapping="pojo.idSuper"/></label>
	<label><g:message key="chiave"/> <g:input type="text" mapping="pojo.chiave"/></label>
	<label><g:message key="titolo"/> <g:input type="text" mapping="pojo.titolo"/></label>
	<label><g:message key="testo"/> <g:textarea mapping="pojo.testo" rows="15" cols="80"/></label>
	<%@ include file="/app/_common/step/item/pulsanti.jspf" %>
	<button type="button" data-servlet="${URL}" data-step="toc"><g:message key="Indice"/></button>
</form>
