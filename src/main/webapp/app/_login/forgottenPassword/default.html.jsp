<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<form data-servlet="_gPRO_login" data-step="resetPassword" data-esito="<g:message key="Password-inviata"/>">
	<label><g:message key="Utente"/> <input name="pattern" required></label>
	<label><g:message key="Codice-conferma"/> <input name="codice" autocomplete="one-time-code"></label>
	<button><g:message key="Invia-nuova-password"/></button>
</form>
