<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="application.util.AppSettings" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Impostazioni della macchina che AppSettings legge all'avvio e che /setting non cambia (tabella delle impostazioni
     e riavvio; qui le scrive bin/macchina). --%>
<h3><g:message key="Server"/></h3>
<table>
	<tr><th><g:message key="Nome-server"/></th><td><c:out value='<%= "srv" + AppSettings.getSrvNumber() + "." + AppSettings.getSrvOwner() %>'/></td></tr>
	<tr><th><g:message key="Indirizzo-ipv4"/></th><td><c:out value="<%= AppSettings.getSrvIpv4Address() %>"/></td></tr>
	<tr><th><g:message key="Indirizzo-ipv6"/></th><td><c:out value="<%= AppSettings.getSrvIpv6Address() %>"/></td></tr>
	<tr><th><g:message key="Cartella-configurazione"/></th><td><c:out value="<%= AppSettings.getPathConf() %>"/></td></tr>
	<tr><th><g:message key="Cartella-siti"/></th><td><c:out value="<%= AppSettings.getPathVirtualHost() %>"/></td></tr>
	<tr><th><g:message key="Cartella-backup"/></th><td><c:out value="<%= AppSettings.getPathBackup() %>"/></td></tr>
	<tr><th><g:message key="Cartella-repository-wordpress"/></th><td><c:out value="<%= AppSettings.getPathWordpressRepository() %>"/></td></tr>
	<tr><th><g:message key="Cartella-script"/></th><td><c:out value="<%= AppSettings.getPathScripts() %>"/></td></tr>
	<tr><th><g:message key="Dispositivo-disco"/></th><td><c:out value="<%= AppSettings.getDiskDevice() %>"/></td></tr>
	<tr><th><g:message key="Utente-web"/></th><td><c:out value='<%= AppSettings.getWwwUser() + ":" + AppSettings.getWwwGroup() %>'/></td></tr>
</table>
