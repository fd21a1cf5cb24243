<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fmt" uri="http://java.sun.com/jsp/jstl/fmt" %>
<%-- Scheda dell'account: soggetto (fisso se dato, anche da "Nuovo account" della scheda del soggetto, altrimenti
     scelto fra i soggetti), username verificato con verificaUsername, password inviata come md5 di quella
     scritta (vuota = invariata), blocco, scadenze, ruoli (bean.ruoli, scelti in bean.ruoliSelezionati).
     L'autenticazione a due fattori si attiva dal profilo: qui si vede soltanto (AccountServlet.save non la copia). --%>
<fmt:setLocale value="${LOCALE}"/>
<c:set var="a" value="${BEAN.pojo}"/>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="start">
	<input type="hidden" name="bean__pojo__id" value="${a.id}">
	<c:choose>
	<c:when test="${not empty a.idSoggetto}">
	<input type="hidden" name="bean__pojo__idSoggetto" value="${a.idSoggetto}">
	<p><g:message key="soggetto"/>: <c:out value="${a.soggetto.nominativo}"/></p>
	</c:when>
	<c:otherwise>
	<label><g:message key="soggetto"/> <select name="bean__pojo__idSoggetto" required data-carica='{"servlet":"_gPRO_soggetto","step":"items","params":{"bean__pageName":"opzioni","bean__paginated":"false"}}'></select></label>
	</c:otherwise>
	</c:choose>
	<label><g:message key="username"/> <input name="bean__pojo__username" maxlength="100" required autocomplete="off" value="<c:out value='${a.username}'/>" data-occupato="<g:message key='Username-occupato'/>"
		onchange="var i = this; gpro.call('${URL}', 'verificaUsername', { bean__pojo__username: i.value }, 'xml').then(function (r) { i.setCustomValidity(r.text.indexOf('<data>1</data>') > -1 && i.value !== i.defaultValue ? i.dataset.occupato : ''); i.reportValidity(); })"></label>
	<label><g:message key="password"/> <input type="password" autocomplete="new-password" ${a.stored ? '' : 'required'}
		oninput="this.form.elements['bean__pojo__password'].value = this.value ? gpro.md5(this.value) : ''"></label>
	<input type="hidden" name="bean__pojo__password">
	<label><g:message key="lingua"/> <g:input type="text" mapping="pojo.lingua"/></label>
	<label><input type="hidden" name="bean__pojo__bloccato" value="false"><g:input type="checkbox" mapping="pojo.bloccato"/> <g:message key="bloccato"/></label>
	<label><g:message key="codiceSblocco"/> <g:input type="text" mapping="pojo.codiceSblocco"/></label>
	<label><input type="hidden" name="bean__pojo__sessioniMultiple" value="false"><g:input type="checkbox" mapping="pojo.sessioniMultiple"/> <g:message key="sessioniMultiple"/></label>
	<label><input type="hidden" name="bean__pojo__aggiornaPassword" value="false"><g:input type="checkbox" mapping="pojo.aggiornaPassword"/> <g:message key="aggiornaPassword"/></label>
	<c:if test="${a.stored}"><label><input type="checkbox" disabled ${a.autenticazione2Fasi ? 'checked' : ''}> <g:message key="autenticazione2Fasi"/></label></c:if>
	<label><g:message key="scadenza"/> <input name="bean__pojo__scadenza" type="date" value="<fmt:formatDate value='${a.scadenza}' pattern='yyyy-MM-dd'/>"></label>
	<label><g:message key="scadenzaPassword"/> <input name="bean__pojo__scadenzaPassword" type="date" value="<fmt:formatDate value='${a.scadenzaPassword}' pattern='yyyy-MM-dd'/>"></label>
	<fieldset>
		<legend><g:message key="ruoli"/></legend>
		<c:forEach var="r" items="${BEAN.ruoli}">
		<label><g:input type="checkbox" mapping="ruoliSelezionati" value="${r.id}"/> <c:out value="${empty r.descrizione ? r.nome : r.descrizione}"/></label>
		</c:forEach>
	</fieldset>
	<button><g:message key="Salva"/></button>
	<c:if test="${a.stored}"><button data-step="delete"><g:message key="Elimina"/></button></c:if>
	<button type="button" data-servlet="${URL}" data-step="start"><g:message key="Elenco"/></button>
</form>
