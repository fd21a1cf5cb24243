<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- Dati del soggetto (anche del titolare, che lo include): anagrafica con la verifica di codice fiscale e
     partita IVA (verifica* di _gPRO_soggetto: avvisa se un altro soggetto li ha già), e-mail e web principali,
     indirizzo principale (bean.indirizzo), telefoni (bean.telefoni; "Aggiungi" chiede lo step telefono). --%>
<c:set var="s" value="${BEAN.pojo}"/>
<c:if test="${s.stored && not empty s.extra.idAvatar}"><img src="${g:soggettoAvatarUrl(s.id, false, false, true, '', '')}" alt="" height="64"></c:if>
<label><input type="hidden" name="bean__pojo__azienda" value="false"><g:input type="checkbox" mapping="pojo.azienda"/> <g:message key="azienda"/></label>
<label><g:message key="ragioneSociale"/> <g:input type="text" mapping="pojo.ragioneSociale"/></label>
<label><g:message key="nome"/> <g:input type="text" mapping="pojo.nome"/></label>
<label><g:message key="cognome"/> <g:input type="text" mapping="pojo.cognome"/></label>
<label><g:message key="codiceFiscale"/> <input name="bean__pojo__codiceFiscale" maxlength="30" value="<c:out value='${s.codiceFiscale}'/>"
	onchange="var i = this; gpro.call('_gPRO_soggetto', 'verificaCodiceFiscale', { bean__pojo__codiceFiscale: i.value }, 'xml').then(function (r) { i.nextElementSibling.hidden = gpro.dec(r.headers.get('x-gpro-bean.verifica')) !== '1' || gpro.dec(r.headers.get('x-gpro-bean.pojo.id')) === '${s.id}'; })">
	<small class="errore" hidden><g:message key="Soggetto-gia-presente"/></small></label>
<label><g:message key="partitaIva"/> <input name="bean__pojo__partitaIva" maxlength="30" value="<c:out value='${s.partitaIva}'/>"
	onchange="var i = this; gpro.call('_gPRO_soggetto', 'verificaPartitaIva', { bean__pojo__partitaIva: i.value }, 'xml').then(function (r) { i.nextElementSibling.hidden = gpro.dec(r.headers.get('x-gpro-bean.verifica')) !== '1' || gpro.dec(r.headers.get('x-gpro-bean.pojo.id')) === '${s.id}'; })">
	<small class="errore" hidden><g:message key="Soggetto-gia-presente"/></small></label>
<label><g:message key="dataNascita"/> <input name="bean__pojo__dataNascita" type="date" value="${s.dataNascita.format()}"></label>
<label><g:message key="luogoNascita"/> <g:input type="text" mapping="pojo.luogoNascita"/></label>
<label><g:message key="email"/> <g:input type="text" mapping="email"/></label>
<label><g:message key="web"/> <g:input type="text" mapping="web"/></label>
<fieldset>
	<legend><g:message key="indirizzo"/></legend>
	<c:set var="ind" value="${BEAN.indirizzo}"/>
	<c:set var="pi" value="bean__indirizzo__"/>
	<%@ include file="/app/_common/step/subItems/addresses/indirizzo.jspf" %>
</fieldset>
<fieldset>
	<legend><g:message key="telefoni"/></legend>
	<div id="telefoni" data-prossimo="${fn:length(BEAN.telefoni)}">
	<c:forEach var="riga" items="${BEAN.telefoni}" varStatus="stato">
	<c:set var="indice" value="${stato.index}"/>
	<%@ include file="/app/_common/step/subItems/telephones/item.html.jsp" %>
	</c:forEach>
	</div>
	<button type="button" onclick="var t = document.getElementById('telefoni'); gpro.carica('${URL}', 'telefono', { bean__index: t.dataset.prossimo++ }, t.appendChild(document.createElement('div')))"><g:message key="Aggiungi-telefono"/></button>
</fieldset>
