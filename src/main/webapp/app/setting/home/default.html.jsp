<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="application.orm.persister.PhpFinder" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Impostazioni del pannello (bean riempito da AppSettings nello step home) salvate dallo step save; le parti che
     save applica solo con un'autorizzazione (MASTERSQL, BACKUPADV, WORDPRESS) sono disabilitate senza, la white list
     senza il ruolo di amministratore. Sotto, i temi e i plugin del repository WordPress, ognuno eliminabile, e le
     impostazioni fisse della macchina (vista dello step extra). --%>
<c:set var="admin" value="${ACCOUNT.administrator}"/>
<c:set var="phps" value=""/>
<c:forEach var="p" items="<%= PhpFinder.getInstance().getAll() %>">
	<c:set var="phps" value="${phps}${empty phps ? '' : '||'}${p.id}|PHP ${p.versione}"/>
</c:forEach>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="home" data-esito="<g:message key="esito.aggiornato"/>">
	<label><g:message key="Versione-php"/> <g:select mapping="idPhp" options="${phps}" required="true"/></label>
	<fieldset ${admin || ACCOUNT.hasAutorizzazione('MASTERSQL') ? '' : 'disabled'}>
		<legend><g:message key="Mysql"/></legend>
		<label><g:message key="Password-mysql-master"/> <g:input type="password" mapping="mysqlPassword"/></label>
	</fieldset>
	<fieldset ${admin || ACCOUNT.hasAutorizzazione('BACKUPADV') ? '' : 'disabled'}>
		<legend><g:message key="Backup"/></legend>
		<label><g:message key="Backup-serie"/> <g:input type="number" mapping="backupSets" min="1"/></label>
		<label><g:message key="Backup-turni"/> <g:input type="number" mapping="backupShifts" min="1"/></label>
		<label><input type="hidden" name="bean__backupFtp" value="false"><g:input type="checkbox" mapping="backupFtp"/> <g:message key="Backup-ftp"/></label>
	</fieldset>
	<fieldset ${admin || ACCOUNT.hasAutorizzazione('WORDPRESS') ? '' : 'disabled'}>
		<legend><g:message key="Wordpress"/></legend>
		<label><g:message key="Wordpress-admin-utente"/> <g:input type="text" mapping="wordpressAdminUsername"/></label>
		<label><g:message key="Wordpress-admin-password"/> <g:input type="text" mapping="wordpressAdminPassword"/></label>
		<label><g:message key="Wordpress-admin-email"/> <g:input type="text" mapping="wordpressAdminEmail"/></label>
		<label><g:message key="Wordpress-lingue"/> <g:textarea mapping="wordpressLocales" rows="3"/></label>
		<label><g:message key="Wordpress-temi"/> <g:textarea mapping="wordpressThemes" rows="3"/></label>
		<label><g:message key="Wordpress-plugin"/> <g:textarea mapping="wordpressPlugins" rows="3"/></label>
	</fieldset>
	<fieldset ${admin ? '' : 'disabled'}>
		<label><g:message key="Ip-white-list"/> <g:textarea mapping="ipWhiteList" rows="5" placeholder="203.0.113.7;ufficio"/></label>
	</fieldset>
	<button><g:message key="Salva"/></button>
</form>
<h3><g:message key="Repository-temi"/></h3>
<ul>
	<c:forEach var="f" items="${BEAN.themes}">
	<li><form data-servlet="${URL}" data-step="eliminaTema" data-dopo="home" data-esito="<g:message key="esito.eliminato"/>">
		<input type="hidden" name="bean__fileName" value="<c:out value="${f}"/>"><c:out value="${f}"/> <button><g:message key="Elimina"/></button>
	</form></li>
	</c:forEach>
</ul>
<c:if test="${empty BEAN.themes}"><p><g:message key="Nessun-file"/></p></c:if>
<h3><g:message key="Repository-plugin"/></h3>
<ul>
	<c:forEach var="f" items="${BEAN.plugins}">
	<li><form data-servlet="${URL}" data-step="eliminaPlugin" data-dopo="home" data-esito="<g:message key="esito.eliminato"/>">
		<input type="hidden" name="bean__fileName" value="<c:out value="${f}"/>"><c:out value="${f}"/> <button><g:message key="Elimina"/></button>
	</form></li>
	</c:forEach>
</ul>
<c:if test="${empty BEAN.plugins}"><p><g:message key="Nessun-file"/></p></c:if>
<%-- incluso qui e non con data-carica: la vista caricata dopo cancellerebbe l'esito del salvataggio --%>
<jsp:include page="extra.html.jsp"/>
