<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%-- Dati del titolare: quelli del soggetto, più titolare predefinito, PEC e codice destinatario. --%>
<label><input type="hidden" name="bean__pojo__predefinito" value="false"><g:input type="checkbox" mapping="pojo.predefinito"/> <g:message key="predefinito"/></label>
<%@ include file="/app/_soggetto/paneItem/default.html.jsp" %>
<label><g:message key="pec"/> <g:input type="text" mapping="pec"/></label>
<label><g:message key="codiceDestinatario"/> <g:input type="text" mapping="codiceDestinatario"/></label>
