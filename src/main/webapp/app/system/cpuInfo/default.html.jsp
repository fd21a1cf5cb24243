<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Uso della CPU (INFO = CpuInfo, dall'output di cpuusage): il totale e ogni CPU, in percentuale. --%>
<fmt:setLocale value="${LOCALE}"/>
<h3><g:message key="Cpu"/></h3>
<table>
	<tr><th></th><th><g:message key="Totale"/></th><th><g:message key="Usato"/></th><th><g:message key="Disponibile"/></th><th></th></tr>
	<c:set var="unita" value="%"/>
	<c:set var="massimo" value="100"/>
	<c:if test="${not empty INFO.all}">
	<tr><th><g:message key="Totale"/></th><c:set var="uso" value="${INFO.all}"/><%@ include file="../uso.jspf" %></tr>
	</c:if>
	<c:forEach var="cpu" items="${INFO.cpus}" varStatus="s">
	<tr><th><g:message key="Cpu"/>&nbsp;${s.index}</th><c:set var="uso" value="${cpu}"/><%@ include file="../uso.jspf" %></tr>
	</c:forEach>
</table>
