<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="application.orm.persister.PhpFinder" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<% request.setAttribute("PHPS", PhpFinder.getInstance().getAll()); %>
<input type="hidden" name="bean__pojo__idDominio" value="${BEAN.pojo.idDominio}">
<input type="hidden" name="bean__dominio__id" value="${BEAN.dominio.id}">
<label><g:message key="Dominio"/> <g:input type="text" mapping="dominio.nome"/></label>
<label>www <input type="hidden" name="bean__dominio__www" value="false"><g:input type="checkbox" mapping="dominio.www"/></label>
<label><g:message key="Descrizione"/> <g:textarea mapping="pojo.descrizione"/></label>
<label><g:message key="Note"/> <g:textarea mapping="pojo.note"/></label>
<label>PHP <select name="bean__pojo__idPhp"><option value="-1"></option>
	<c:forEach var="php" items="${PHPS}"><option value="${php.id}" ${php.id == BEAN.pojo.idPhp ? 'selected' : ''}>${php.versione}</option></c:forEach>
</select></label>
<c:forEach var="campo" items="https,httpsRedirect,statistiche,backup,cdn">
<label><g:message key="${campo}"/> <input type="hidden" name="bean__pojo__${campo}" value="false"><g:input type="checkbox" mapping="pojo.${campo}"/></label>
</c:forEach>
<label><g:message key="cdnPath"/> <g:input type="text" mapping="pojo.cdnPath"/></label>
<label><g:message key="spazioQuota"/> <g:input type="text" mapping="pojo.spazioQuota"/></label>
<h3><g:message key="Alias"/></h3>
<div id="alias">
	<c:forEach var="a" items="${BEAN.alias}" varStatus="s"><c:set var="i" value="${s.index}"/><%@ include file="alias.jspf" %></c:forEach>
</div>
<button type="button" onclick="var d = document.createElement('div'); document.getElementById('alias').appendChild(d); gpro.carica('virtualHost', 'alias', { bean__index: Date.now() }, d)"><g:message key="Aggiungi-alias"/></button>
