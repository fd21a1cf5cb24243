<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="it.jallara.servlet.scope.Application" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<!DOCTYPE html>
<html lang="it">
<head>
<meta charset="UTF-8">
<title><%= Application.getName() %></title>
<link rel="stylesheet" href="_core/gpro.css">
<script src="webjars/js-md5/0.7.3/build/md5.min.js"></script>
<script src="_core/gpro.js"></script>
</head>
<body>
<div id="gpro-login" hidden>
	<h1><%= Application.getName() %></h1>
	<form id="login">
		<label><g:message key="Utente"/> <input name="utente" required autocomplete="username"></label>
		<label><g:message key="Password"/> <input name="password" type="password" required autocomplete="current-password"></label>
		<label data-stato="10" hidden><g:message key="Nuova-password"/> <input name="nuovaPassword" type="password" autocomplete="new-password"></label>
		<label data-stato="20" hidden><g:message key="Codice-sblocco"/> <input name="sblocco"></label>
		<label data-stato="30" hidden><g:message key="Codice-totp"/> <input name="totp" autocomplete="one-time-code"></label>
		<button><g:message key="Accedi"/></button>
	</form>
<% String[][] social = { { "1", "Google", Application.getSocialLoginGoogleAppId() }, { "2", "Facebook", Application.getSocialLoginFacebookAppId() }, { "3", "LinkedIn", Application.getSocialLoginLinkedinAppId() } };
	for (String[] s : social) if (s[2] != null && !s[2].isEmpty()) { %>
	<%-- Stand-in del servizio di accesso social, che qui non c'è: chiede i dati che il fornitore darebbe. --%>
	<form class="social" data-metodo="<%= s[0] %>">
		<b><%= s[1] %></b>
		<input name="socialId" placeholder="id" required>
		<input name="email" type="email" placeholder="e-mail">
		<input name="nome" placeholder="nome">
		<input name="cognome" placeholder="cognome">
		<button><g:message key="Accedi"/></button>
	</form>
<% } %>
	<p><a href="#" data-servlet="_gPRO_login" data-step="forgottenPassword" data-target="#gpro-main"><g:message key="Password-dimenticata"/></a></p>
	<div id="gpro-main"></div>
	<p id="gpro-messaggio"></p>
</div>
<script>
	if (gpro.sessione.getItem('l')) {
		gpro.shell();
	} else {
		document.getElementById('gpro-login').hidden = false;
	}
	document.getElementById('login').addEventListener('submit', async function (e) {
		e.preventDefault();
		var f = e.target, extra = {};
		var nuova = f.nuovaPassword.value;
		if (f.sblocco.value) extra._7 = f.sblocco.value;
		if (f.totp.value) extra._6 = f.totp.value;
		if (nuova) { extra.action = 'updatePassword'; extra._8 = gpro.md5(f.password.value); }
		var r = await gpro.login(f.utente.value, gpro.md5(nuova || f.password.value), '0', extra);
		esito(r, f);
	});
	document.querySelectorAll('form.social').forEach(function (f) {
		f.addEventListener('submit', async function (e) {
			e.preventDefault();
			esito(await gpro.login(f.socialId.value, '', f.dataset.metodo, { __2: f.email.value, __3: f.nome.value, __4: f.cognome.value }), f);
		});
	});
	function esito(r, f) {
		if (gpro.sessione.getItem('l')) return gpro.shell();
		f.querySelectorAll('[data-stato]').forEach(function (l) { if (l.dataset.stato === r.status.code) l.hidden = false; });
		gpro.messaggio(r.error.code === '1' ? { status: {}, error: { code: '1', message: '<g:message key="Applicazione-scaduta"/>' } } : r);
	}
</script>
</body>
</html>
