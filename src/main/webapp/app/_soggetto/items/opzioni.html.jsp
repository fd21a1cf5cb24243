<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- I soggetti trovati come opzioni di una select (items con bean__pageName=opzioni, bean__paginated=false);
     bean__id = il soggetto già scelto. --%>
<option value=""></option>
<c:forEach var="p" items="${BEAN.pojos}">
<option value="${p.id}" ${p.id == BEAN.id ? 'selected' : ''}><c:out value="${p.nominativo}"/></option>
</c:forEach>
