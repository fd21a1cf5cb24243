<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Memoria (INFO = MemoryInfo, dall'output di free -m): RAM e swap nell'unità di ciascuna (MB, GB...). --%>
<fmt:setLocale value="${LOCALE}"/>
<h3><g:message key="Memoria"/></h3>
<table>
	<tr><th></th><th><g:message key="Totale"/></th><th><g:message key="Usato"/></th><th><g:message key="Disponibile"/></th><th></th></tr>
	<c:if test="${not empty INFO.ram}">
	<tr><th><g:message key="Ram"/></th><c:set var="uso" value="${INFO.ram}"/><c:set var="unita" value="${uso.size}"/><c:set var="massimo" value="${uso.total}"/><%@ include file="../uso.jspf" %></tr>
	</c:if>
	<c:if test="${not empty INFO.swap}">
	<tr><th><g:message key="Swap"/></th><c:set var="uso" value="${INFO.swap}"/><c:set var="unita" value="${uso.size}"/><c:set var="massimo" value="${uso.total}"/><%@ include file="../uso.jspf" %></tr>
	</c:if>
</table>
