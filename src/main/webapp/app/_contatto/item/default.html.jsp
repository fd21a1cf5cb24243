<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Scheda del contatto: il soggetto a cui appartiene (fra i soggetti, bean__id = quello scelto) e i suoi dati. --%>
<c:set var="p" value="${BEAN.pojo}"/>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="start">
	<input type="hidden" name="bean__pojo__id" value="${p.id}">
	<label><g:message key="soggetto"/> <select name="bean__pojo__idSoggetto" data-carica='{"servlet":"_gPRO_soggetto","step":"items","params":{"bean__pageName":"opzioni","bean__paginated":"false","bean__id":"${p.idSoggetto}"}}'></select></label>
	<label><g:message key="nominativo"/> <g:input type="text" mapping="pojo.nominativo"/></label>
	<label><g:message key="telefono"/> <g:input type="text" mapping="pojo.telefono"/></label>
	<label><g:message key="email"/> <g:input type="text" mapping="pojo.email"/></label>
	<label><g:message key="note"/> <g:textarea mapping="pojo.note"/></label>
	<%@ include file="/app/_common/step/item/pulsanti.jspf" %>
</form>
