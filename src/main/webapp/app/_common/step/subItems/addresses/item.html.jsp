<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Un indirizzo secondario (SoggettoIndirizzo con il suo Indirizzo in indirizzoEdit) della lista bean.indirizzi:
     da solo (step indirizzo, riga nuova con indice bean__index) o dentro il pannello per ogni indirizzo salvato
     (riga e indice impostati da chi lo include). --%>
<c:set var="prefisso" value="bean__indirizzi__${empty riga ? BEAN.index : indice}__"/>
<fieldset>
	<input type="hidden" name="${prefisso}id" value="${riga.id}">
	<input type="hidden" name="${prefisso}idIndirizzo" value="${riga.idIndirizzo}">
	<label><g:message key="etichetta"/> <input name="${prefisso}etichetta" maxlength="255" value="<c:out value='${riga.etichetta}'/>"></label>
	<c:set var="ind" value="${riga.indirizzoEdit}"/>
	<c:set var="pi" value="${prefisso}indirizzoEdit__"/>
	<%@ include file="/app/_common/step/subItems/addresses/indirizzo.jspf" %>
	<label><g:message key="telefono"/> <input name="${prefisso}telefono" type="tel" maxlength="255" value="<c:out value='${riga.telefono}'/>"></label>
	<label><g:message key="email"/> <input name="${prefisso}email" type="email" maxlength="255" value="<c:out value='${riga.email}'/>"></label>
	<label><g:message key="note"/> <textarea name="${prefisso}note"><c:out value="${riga.note}"/></textarea></label>
	<button type="button" onclick="this.parentNode.remove()"><g:message key="Rimuovi"/></button>
</fieldset>
