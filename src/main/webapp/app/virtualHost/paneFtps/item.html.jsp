<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<c:set var="i"><%= it.jallara.servlet.scope.Transaction.getParameter(request, "index") %></c:set>
<c:set var="f" value="${BEAN.ftps[0]}"/>
<%@ include file="riga.jspf" %>
