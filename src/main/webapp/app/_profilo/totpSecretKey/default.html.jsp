<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="it.jallara.servlet.scope.Application,it.jallara.servlet.scope.Transaction" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%-- Una chiave TOTP nuova (TOTP_KEY) al posto di quella del profilo (dentro #totp del modulo): il QR code da
     leggere con l'app di autenticazione, la chiave in chiaro, la verifica di un codice (totpVerify) che abilita
     la casella di attivazione. L'immagine (totpSecretQRCode chiede il token) porta nell'indirizzo le credenziali
     di questa richiesta: a, b, c, l, n. --%>
<%
	String qr = request.getContextPath() + "/_gPRO_profilo?step=" + Application.encode("totpSecretQRCode") + "&key=" + Application.encode((String) request.getAttribute("TOTP_KEY"));
	String[][] credenziali = { { "a", Transaction.getSessionKey(request) }, { "b", Transaction.getAuthToken(request) }, { "c", Transaction.getSerial(request) },
		{ "l", String.valueOf(Transaction.getIdAccount(request)) }, { "n", String.valueOf(Transaction.isMultipleSessionsAllowed(request)) } };
	for (String[] v : credenziali) if (v[1] != null) qr += "&" + v[0] + "=" + Application.encode(v[1]);
%>
<legend><g:message key="autenticazione2Fasi"/></legend>
<p><g:message key="Totp-istruzioni"/></p>
<img src="<%= qr.replace("&", "&amp;") %>" alt="" width="200" height="200">
<p><g:message key="Chiave-totp"/>: <code>${TOTP_KEY}</code></p>
<input type="hidden" name="bean__account__secretKey" value="${TOTP_KEY}">
<label><g:message key="Codice-totp"/> <input name="codice" inputmode="numeric" autocomplete="one-time-code" size="6"></label>
<button type="button" data-valido="<g:message key='Codice-valido'/>" data-non-valido="<g:message key='Totp-non-valido'/>"
	onclick="var b = this, f = b.closest('fieldset'); gpro.call('${URL}', 'totpVerify', { secret: '${TOTP_KEY}', token: f.elements['codice'].value }, 'xml').then(function (r) { var ok = r.text.indexOf('<data>true</data>') > -1, c = f.querySelector('[type=checkbox]'); c.disabled = !ok; c.checked = ok; f.querySelector('output').value = ok ? b.dataset.valido : b.dataset.nonValido; })"><g:message key="Verifica"/></button>
<output></output>
<label><input type="hidden" name="bean__account__autenticazione2Fasi" value="false"><input type="checkbox" name="bean__account__autenticazione2Fasi" disabled> <g:message key="Attiva"/></label>
