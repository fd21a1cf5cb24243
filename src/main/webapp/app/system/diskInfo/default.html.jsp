<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Disco (INFO = DiskInfo): il dispositivo DISK-DEVICE da df -hm, lo spazio usato dai log e dai siti da du. --%>
<fmt:setLocale value="${LOCALE}"/>
<h3><g:message key="Disco"/></h3>
<table>
	<tr><th></th><th><g:message key="Totale"/></th><th><g:message key="Usato"/></th><th><g:message key="Disponibile"/></th><th></th></tr>
	<c:if test="${not empty INFO.disk}">
	<tr><th><g:message key="Disco"/></th><c:set var="uso" value="${INFO.disk}"/><c:set var="unita" value="${uso.size}"/><c:set var="massimo" value="${uso.total}"/><%@ include file="../uso.jspf" %></tr>
	</c:if>
	<c:set var="massimo" value=""/>
	<c:if test="${not empty INFO.log}">
	<tr><th><g:message key="Log"/></th><c:set var="uso" value="${INFO.log}"/><c:set var="unita" value="${uso.size}"/><%@ include file="../uso.jspf" %></tr>
	</c:if>
	<c:if test="${not empty INFO.www}">
	<tr><th><g:message key="Siti"/></th><c:set var="uso" value="${INFO.www}"/><c:set var="unita" value="${uso.size}"/><%@ include file="../uso.jspf" %></tr>
	</c:if>
</table>
