<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="application.util.ServiceUtil" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Stato del sistema: CPU, memoria e disco (viste degli step cpuInfo, memoryInfo, diskInfo caricate da sole) e i
     servizi web e MySQL con avvio e arresto. Lo stato dei servizi è letto qui con ServiceUtil, come negli step
     serviceHttpdStatus/serviceMysqlStatus: quegli step rispondono solo col wrapper XML (DATA), che il client non
     sa mostrare in una vista, e uno script inserito con la vista non verrebbe eseguito. Dopo avvio o arresto
     (comandi asincroni) la pagina si ricarica. --%>
<h2><g:message key="${URL}"/></h2>
<section data-carica='{"servlet":"system","step":"cpuInfo"}'></section>
<section data-carica='{"servlet":"system","step":"memoryInfo"}'></section>
<section data-carica='{"servlet":"system","step":"diskInfo"}'></section>
<h3><g:message key="Servizi"/></h3>
<c:set var="httpd" value="<%= ServiceUtil.getHttpdStatus() %>"/>
<c:set var="mysql" value="<%= ServiceUtil.getMysqlStatus() %>"/>
<form data-servlet="${URL}" data-dopo="start">
	<table>
		<tr><th><g:message key="Server-web"/></th><td id="stato-httpd" class="stato-${httpd}"><g:message key="stato.${httpd}"/></td>
			<td><button data-step="serviceHttpdStart"><g:message key="Avvia"/></button> <button data-step="serviceHttpdStop"><g:message key="Ferma"/></button></td></tr>
		<tr><th><g:message key="Mysql"/></th><td id="stato-mysql" class="stato-${mysql}"><g:message key="stato.${mysql}"/></td>
			<td><button data-step="serviceMysqlStart"><g:message key="Avvia"/></button> <button data-step="serviceMysqlStop"><g:message key="Ferma"/></button></td></tr>
	</table>
	<button type="button" data-servlet="${URL}" data-step="start"><g:message key="Aggiorna"/></button>
</form>
