<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Scheda del soggetto: un solo modulo con i pannelli dati (paneItem), indirizzi secondari (paneIndirizzi) e
     allegati (paneAllegati), ognuno caricato dal suo step; indirizzi e allegati si salvano perché i loro
     pannelli aggiungono bean__panes. --%>
<c:set var="id" value="${BEAN.pojo.id}"/>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="start">
	<input type="hidden" name="bean__pojo__id" value="${id}">
	<div data-carica='{"servlet":"${URL}","step":"paneItem","params":{"bean__pojo__id":"${id}"}}'></div>
	<h3><g:message key="indirizzi"/></h3>
	<div data-carica='{"servlet":"${URL}","step":"paneIndirizzi","params":{"bean__pojo__id":"${id}"}}'></div>
	<h3><g:message key="allegati"/></h3>
	<div data-carica='{"servlet":"${URL}","step":"paneAllegati","params":{"bean__pojo__id":"${id}"}}'></div>
	<%@ include file="/app/_common/step/item/pulsanti.jspf" %>
	<c:if test="${BEAN.pojo.stored}">
	<button type="button" data-servlet="_gPRO_account" data-step="item" data-params='{"bean__pojo__idSoggetto":"${id}"}'><g:message key="Nuovo-account"/></button>
	</c:if>
</form>
