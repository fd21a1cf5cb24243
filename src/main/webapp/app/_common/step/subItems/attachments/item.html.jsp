<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="it.jallara.servlet.scope.Application" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- Un allegato (idAllegato = StorageFile, allegatoEdit = il file con etichetta e note) della lista bean.allegati:
     da solo (step allegato dopo l'upload: il file caricato, indice bean__index) o dentro il pannello per ogni
     allegato salvato (riga e indice impostati da chi lo include). Il nome scarica il file. --%>
<c:set var="allegato" value="${empty riga ? BEAN.allegati[0] : riga}"/>
<c:set var="prefisso" value="bean__allegati__${empty riga ? BEAN.index : indice}__"/>
<c:set var="idAllegato" value="${allegato.idAllegato}"/>
<p>
	<input type="hidden" name="${prefisso}id" value="${allegato.id}">
	<input type="hidden" name="${prefisso}idAllegato" value="${idAllegato}">
	<a href="${pageContext.request.contextPath}/_gPRO_download?step=<%= Application.encode("storageFile") %>&amp;id=<%= Application.encode(String.valueOf(pageContext.getAttribute("idAllegato"))) %>" download><c:out value="${allegato.allegatoEdit.nome}"/></a>
	<c:if test="${fn:contains(pageContext.servletContext.getMimeType(fn:toLowerCase(allegato.allegatoEdit.nome)), 'image/')}">
	<img src="${pageContext.request.contextPath}/_gPRO_download?step=<%= Application.encode("storageImage") %>&amp;id=<%= Application.encode(String.valueOf(pageContext.getAttribute("idAllegato"))) %>&amp;h=<%= Application.encode("64") %>" alt="" height="64">
	</c:if>
	<label><g:message key="etichetta"/> <input name="${prefisso}allegatoEdit__etichetta" maxlength="255" value="<c:out value='${allegato.allegatoEdit.etichetta}'/>"></label>
	<label><g:message key="note"/> <input name="${prefisso}allegatoEdit__note" value="<c:out value='${allegato.allegatoEdit.note}'/>"></label>
	<button type="button" onclick="this.parentNode.remove()"><g:message key="Rimuovi"/></button>
</p>
