<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<input type="hidden" name="bean__panes" value="ftps">
<div id="ftps">
	<c:forEach var="f" items="${BEAN.ftps}" varStatus="s"><c:set var="i" value="${s.index}"/><%@ include file="riga.jspf" %></c:forEach>
</div>
<button type="button" onclick="var d = document.createElement('div'); document.getElementById('ftps').appendChild(d); gpro.carica('virtualHost', 'ftp', { index: Date.now() }, d)"><g:message key="Aggiungi-ftp"/></button>
