<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Profilo dell'utente collegato (bean.pojo = il suo soggetto, bean.account, bean.email, bean.extra):
     dati anagrafici ed e-mail, username, lingua, nuova password (inviata come md5 di quella scritta, vuota =
     invariata), autenticazione a due fattori (la chiave nuova viene da totpSecretKey e si attiva solo dopo
     averne verificato un codice), foto (caricata come StorageFile e salvata in idAvatar dei dati extra con
     _gPRO_soggettoExtra; eliminaFoto la toglie). --%>
<c:set var="s" value="${BEAN.pojo}"/>
<c:set var="e" value="${BEAN.extra}"/>
<h2><g:message key="${URL}"/></h2>
<c:if test="${not empty e.idAvatar}"><img src="${g:soggettoAvatarUrl(s.id, false, false, true, '', '')}" alt="" height="96"></c:if>
<form data-servlet="${URL}" data-step="save" data-dopo="start">
	<input type="hidden" name="bean__pojo__id" value="${s.id}">
	<input type="hidden" name="bean__pojo__azienda" value="${s.azienda == true}">
	<c:choose>
	<c:when test="${s.azienda}">
	<label><g:message key="ragioneSociale"/> <g:input type="text" mapping="pojo.ragioneSociale"/></label>
	</c:when>
	<c:otherwise>
	<label><g:message key="nome"/> <g:input type="text" mapping="pojo.nome"/></label>
	<label><g:message key="cognome"/> <g:input type="text" mapping="pojo.cognome"/></label>
	</c:otherwise>
	</c:choose>
	<label><g:message key="codiceFiscale"/> <g:input type="text" mapping="pojo.codiceFiscale"/></label>
	<label><g:message key="partitaIva"/> <g:input type="text" mapping="pojo.partitaIva"/></label>
	<label><g:message key="dataNascita"/> <input name="bean__pojo__dataNascita" type="date" value="${s.dataNascita.format()}"></label>
	<label><g:message key="luogoNascita"/> <g:input type="text" mapping="pojo.luogoNascita"/></label>
	<label><g:message key="email"/> <g:input type="text" mapping="email"/></label>
	<label><g:message key="username"/> <g:input type="text" mapping="account.username"/></label>
	<label><g:message key="lingua"/> <g:input type="text" mapping="account.lingua"/></label>
	<label><g:message key="Nuova-password"/> <input type="password" autocomplete="new-password"
		oninput="this.form.elements['bean__account__password'].value = this.value ? gpro.md5(this.value) : ''"></label>
	<input type="hidden" name="bean__account__password">
	<fieldset id="totp">
		<legend><g:message key="autenticazione2Fasi"/></legend>
		<input type="hidden" name="bean__account__secretKey" value="${BEAN.account.secretKey}">
		<label><input type="hidden" name="bean__account__autenticazione2Fasi" value="false"><g:input type="checkbox" mapping="account.autenticazione2Fasi" disabled="${empty BEAN.account.secretKey}"/> <g:message key="Attiva"/></label>
	</fieldset>
	<button type="button" data-servlet="${URL}" data-step="totpSecretKey" data-target="#totp"><g:message key="Nuova-chiave-totp"/></button>
	<button><g:message key="Salva"/></button>
	<c:if test="${not empty e.idAvatar}"><button data-step="eliminaFoto"><g:message key="Elimina-foto"/></button></c:if>
</form>
<c:if test="${not empty e}">
<form data-servlet="_gPRO_soggettoExtra" data-step="save">
	<input type="hidden" name="bean__pojo__id" value="${e.id}">
	<input type="hidden" name="bean__pojo__idAvatar" value="${e.idAvatar}">
	<c:forEach var="campo" items="facebookId,facebookAvatar,googleId,googleAvatar,linkedinId,linkedinAvatar,gravatar">
	<input type="hidden" name="bean__pojo__${campo}" value="<c:out value='${e[campo]}'/>">
	</c:forEach>
	<label><g:message key="foto"/> <input type="file" accept="image/*"
		onchange="var f = this.form; gpro.upload('_gPRO_uploadStorage', this.files).then(function (s) { if (!s.length) return; f.elements['bean__pojo__idAvatar'].value = s[0].id; return gpro.invia(f).then(function () { gpro.carica('${URL}', 'item'); }); })"></label>
</form>
</c:if>
