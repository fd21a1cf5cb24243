<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
[<c:forEach var="u" items="${UC.uploads}" varStatus="s">${s.first ? '' : ','}{"nome":"${fn:replace(u.name, '"', '\\"')}","file":"${fn:replace(u.finalName, '"', '\\"')}","dimensione":${u.size},"id":${empty u.storageId ? 'null' : u.storageId}}</c:forEach>]
