<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Una categoria della lista bean.categorie: da sola (step category, riga nuova con indice bean__index) o dentro
     un pannello per ogni categoria salvata (riga e indice impostati da chi la include). Nessun bean ha ancora
     una lista di categorie. --%>
<c:set var="prefisso" value="bean__categorie__${empty riga ? BEAN.index : indice}__"/>
<p>
	<input type="hidden" name="${prefisso}id" value="${riga.id}">
	<label><g:message key="nome"/> <input name="${prefisso}nome" value="<c:out value='${riga.nome}'/>" required></label>
	<button type="button" onclick="this.parentNode.remove()"><g:message key="Rimuovi"/></button>
</p>
