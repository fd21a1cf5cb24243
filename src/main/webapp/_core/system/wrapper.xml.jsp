<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<?xml version="1.0" encoding="UTF-8"?>
<wrapper>
	<data><c:out value="${DATA}"/></data>
	<status>
		<code><c:out value="${requestScope['status.code']}"/></code>
		<message><c:out value="${requestScope['status.message']}"/></message>
		<details><c:out value="${requestScope['status.details']}"/></details>
		<hide><c:out value="${requestScope['status.hide']}"/></hide>
	</status>
	<error>
		<code><c:out value="${requestScope['error.code']}"/></code>
		<message><c:out value="${requestScope['error.message']}"/></message>
		<details><c:out value="${requestScope['error.details']}"/></details>
		<hide><c:out value="${requestScope['error.hide']}"/></hide>
	</error>
</wrapper>
