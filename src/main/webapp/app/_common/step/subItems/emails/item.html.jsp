<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Un indirizzo e-mail (SoggettoCampoAggiuntivo) della lista bean.emails: da solo (riga nuova con indice
     bean__index) o dentro un pannello per ogni e-mail salvata (riga e indice impostati da chi lo include).
     Nessuno step lo restituisce (BeanServlet.PAGE_EMAIL) e nessun bean ha ancora una lista di e-mail. --%>
<c:set var="prefisso" value="bean__emails__${empty riga ? BEAN.index : indice}__"/>
<p>
	<input type="hidden" name="${prefisso}id" value="${riga.id}">
	<label><g:message key="email"/> <input name="${prefisso}valore" type="email" maxlength="255" value="<c:out value='${riga.valore}'/>" required></label>
	<label><g:message key="etichetta"/> <input name="${prefisso}etichetta" maxlength="255" value="<c:out value='${riga.etichetta}'/>"></label>
	<button type="button" onclick="this.parentNode.remove()"><g:message key="Rimuovi"/></button>
</p>
