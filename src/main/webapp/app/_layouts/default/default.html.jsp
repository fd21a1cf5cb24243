<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<header>
	<b><c:out value="${SOGGETTO.nominativo}"/></b>
	<label><g:message key="Titolare"/>
		<select onchange="gpro.sessione.setItem('m', this.value); gpro.carica('home', 'start')">
		<c:forEach var="t" items="${TITOLARI}">
			<option value="${t.id}" ${t.id == TITOLARE.id ? 'selected' : ''}><c:out value="${t.nominativo}"/></option>
		</c:forEach>
		</select>
	</label>
	<button type="button" onclick="gpro.logout()"><g:message key="Esci"/></button>
</header>
<nav>
	<ul>
	<c:forEach var="f" items="${ACCOUNT.rootsApps}">
		<li><a href="#" data-servlet="${f.url}" data-step="start"><g:message key="${f.url}"/></a>
			<ul>
			<c:forEach var="figlio" items="${ACCOUNT.getChildrenApps(f)}">
				<li><a href="#" data-servlet="${figlio.url}" data-step="start"><g:message key="${figlio.url}"/></a></li>
			</c:forEach>
			</ul>
		</li>
	</c:forEach>
	</ul>
</nav>
<p id="gpro-messaggio" data-file-grande="<g:message key="File-troppo-grande"/>"></p>
<main id="gpro-main"></main>
