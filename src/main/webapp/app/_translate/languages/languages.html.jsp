<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Lingue configurate (_LANGUAGES, attributo LANGUAGES): la scelta diventa la lingua della sessione (e) e
     ricarica la shell. --%>
<label><g:message key="Lingua"/>
	<select name="language" onchange="gpro.sessione.setItem('e', this.value); gpro.shell()">
	<c:forEach var="l" items="${LANGUAGES}">
		<option value="${l}" ${l == LANGUAGE ? 'selected' : ''}><g:message key="lingua.${l}"/></option>
	</c:forEach>
	</select>
</label>
