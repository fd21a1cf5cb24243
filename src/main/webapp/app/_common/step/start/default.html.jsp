<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%-- nuovo: parametri JSON dello step newItem (impostati da chi include) --%>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="items" data-target="#elenco">
	<input name="term" type="search">
	<button><g:message key="Cerca"/></button>
	<button type="button" data-servlet="${URL}" data-step="newItem" data-params='${nuovo}'><g:message key="Nuovo"/></button>
</form>
<div id="elenco" data-carica='{"servlet":"${URL}","step":"items"}'></div>
