<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Scheda del titolare: come quella del soggetto, con il pannello dei contatti (paneContatti), che il
     salvataggio riscrive sempre. --%>
<c:set var="id" value="${BEAN.pojo.id}"/>
<h2><g:message key="${URL}"/><c:if test="${BEAN.pojo.stored}">: <c:out value="${BEAN.pojo.nominativo}"/></c:if></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="start">
	<input type="hidden" name="bean__pojo__id" value="${id}">
	<div data-carica='{"servlet":"${URL}","step":"paneItem","params":{"bean__pojo__id":"${id}"}}'></div>
	<h3><g:message key="contatti"/></h3>
	<div data-carica='{"servlet":"${URL}","step":"paneContatti","params":{"bean__pojo__id":"${id}"}}'></div>
	<h3><g:message key="indirizzi"/></h3>
	<div data-carica='{"servlet":"${URL}","step":"paneIndirizzi","params":{"bean__pojo__id":"${id}"}}'></div>
	<h3><g:message key="allegati"/></h3>
	<div data-carica='{"servlet":"${URL}","step":"paneAllegati","params":{"bean__pojo__id":"${id}"}}'></div>
	<%@ include file="/app/_common/step/item/pulsanti.jspf" %>
</form>
