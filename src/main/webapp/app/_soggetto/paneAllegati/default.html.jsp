<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Allegati del soggetto o del titolare (bean.allegati); bean__panes=allegati fa salvare la lista. I file
     caricati diventano StorageFile (_gPRO_uploadStorage), ognuno aggiunto con lo step allegato e collegato
     al salvataggio. --%>
<input type="hidden" name="bean__panes" value="allegati">
<div id="allegati">
<c:forEach var="riga" items="${BEAN.allegati}" varStatus="stato">
<c:set var="indice" value="${stato.index}"/>
<%@ include file="/app/_common/step/subItems/attachments/item.html.jsp" %>
</c:forEach>
</div>
<label><g:message key="Aggiungi-allegati"/> <input type="file" multiple data-upload="_gPRO_uploadStorage" data-dopo='{"servlet":"${URL}","step":"allegato","target":"#allegati"}'>
	<progress max="100" value="0"></progress></label>
