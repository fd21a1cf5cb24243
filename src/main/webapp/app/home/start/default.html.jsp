<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<h2><g:message key="home"/></h2>
<p><g:message key="Benvenuto"/>, <c:out value="${ACCOUNT.soggetto.nominativo}"/>.</p>
