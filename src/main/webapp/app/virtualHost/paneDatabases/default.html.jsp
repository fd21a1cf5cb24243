<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<input type="hidden" name="bean__panes" value="databases">
<div id="databases">
	<c:forEach var="d" items="${BEAN.databases}" varStatus="s"><c:set var="i" value="${s.index}"/><%@ include file="riga.jspf" %></c:forEach>
</div>
<button type="button" onclick="var d = document.createElement('div'); document.getElementById('databases').appendChild(d); gpro.carica('virtualHost', 'database', { index: Date.now() }, d)"><g:message key="Aggiungi-database"/></button>
