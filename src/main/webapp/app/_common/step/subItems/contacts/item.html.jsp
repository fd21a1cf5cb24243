<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Un contatto (Contatto) della lista bean.contatti: da solo (step contatto, riga nuova con indice bean__index)
     o dentro il pannello per ogni contatto salvato (riga e indice impostati da chi lo include). --%>
<c:set var="prefisso" value="bean__contatti__${empty riga ? BEAN.index : indice}__"/>
<fieldset>
	<input type="hidden" name="${prefisso}id" value="${riga.id}">
	<label><g:message key="nominativo"/> <input name="${prefisso}nominativo" maxlength="255" value="<c:out value='${riga.nominativo}'/>" required></label>
	<label><g:message key="telefono"/> <input name="${prefisso}telefono" type="tel" maxlength="255" value="<c:out value='${riga.telefono}'/>"></label>
	<label><g:message key="email"/> <input name="${prefisso}email" type="email" maxlength="255" value="<c:out value='${riga.email}'/>"></label>
	<label><g:message key="note"/> <textarea name="${prefisso}note"><c:out value="${riga.note}"/></textarea></label>
	<button type="button" onclick="this.parentNode.remove()"><g:message key="Rimuovi"/></button>
</fieldset>
