<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Un telefono (SoggettoCampoAggiuntivo) della lista bean.telefoni: da solo (step telefono, riga nuova con
     indice bean__index) o dentro il pannello per ogni telefono salvato (riga e indice impostati da chi lo include). --%>
<c:set var="prefisso" value="bean__telefoni__${empty riga ? BEAN.index : indice}__"/>
<p>
	<input type="hidden" name="${prefisso}id" value="${riga.id}">
	<label><g:message key="telefono"/> <input name="${prefisso}valore" type="tel" maxlength="255" value="<c:out value='${riga.valore}'/>" required></label>
	<label><g:message key="etichetta"/> <input name="${prefisso}etichetta" maxlength="255" value="<c:out value='${riga.etichetta}'/>"></label>
	<button type="button" onclick="this.parentNode.remove()"><g:message key="Rimuovi"/></button>
</p>
