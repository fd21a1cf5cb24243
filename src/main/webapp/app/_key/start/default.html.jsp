<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="it.jallara.servlet.scope.Application" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Chiavi e traduzioni sulla connessione TRANSLATIONS-<bean.application> (APP o COMMON), nella lingua bean.language. --%>
<c:set var="lingue" value='<%= Application.getLanguages().split(",") %>'/>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="items" data-target="#elenco">
	<label><g:message key="Applicazione"/>
		<select name="bean__application">
			<option value="APP"><g:message key="Traduzioni-applicazione"/></option>
			<option value="COMMON"><g:message key="Traduzioni-comuni"/></option>
		</select>
	</label>
	<label><g:message key="Lingua"/>
		<select name="bean__language">
			<c:forEach var="l" items="${lingue}"><option value="${l}" ${l == LANGUAGE ? 'selected' : ''}><g:message key="lingua.${l}"/></option></c:forEach>
		</select>
	</label>
	<input name="term" type="search">
	<label><input type="hidden" name="bean__toTranslate" value="false"><input type="checkbox" name="bean__toTranslate" value="true"> <g:message key="Da-tradurre"/></label>
	<button><g:message key="Cerca"/></button>
</form>
<div id="elenco" data-carica='{"servlet":"${URL}","step":"items","params":{"bean__application":"APP","bean__language":"${LANGUAGE}"}}'></div>
