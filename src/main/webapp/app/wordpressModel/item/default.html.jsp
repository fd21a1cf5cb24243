<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ include file="/app/_common/step/campi.jspf" %>
<h2><g:message key="${URL}"/></h2>
<form data-servlet="${URL}" data-step="save" data-dopo="item">
	<input type="hidden" name="bean__pojo__id" value="${BEAN.pojo.id}">
	<c:forEach var="campo" items="${campi}">
	<label><g:message key="${campo.nome}"/>
		<c:choose>
		<c:when test="${campo.tipo == 'textarea'}"><g:textarea mapping="pojo.${campo.nome}"/></c:when>
		<c:otherwise><g:input type="text" mapping="pojo.${campo.nome}"/></c:otherwise>
		</c:choose>
	</label>
	</c:forEach>
	<h3><g:message key="Lingue"/></h3>
	<c:forEach var="l" items="${BEAN.allLocales}"><label><g:input type="checkbox" mapping="locales" value="${l.locale}"/> <c:out value="${l.locale}"/></label></c:forEach>
	<h3><g:message key="Temi"/></h3>
	<c:forEach var="t" items="${BEAN.allThemes}"><label><g:input type="checkbox" mapping="themes" value="${t.theme}|${t.file}"/> <c:out value="${t.theme}"/>${t.file ? ' (zip)' : ''}</label></c:forEach>
	<p><g:message key="Carica-tema"/> <input type="file" data-upload="uploadWordpressTheme" data-dopo='{"servlet":"${URL}","step":"item","params":{"bean__pojo__id":"${BEAN.pojo.id}"}}'> <progress max="100" value="0"></progress></p>
	<h3><g:message key="Plugin"/></h3>
	<c:forEach var="p" items="${BEAN.allPlugins}"><label><g:input type="checkbox" mapping="plugins" value="${p.plugin}|${p.file}"/> <c:out value="${p.plugin}"/>${p.file ? ' (zip)' : ''}</label></c:forEach>
	<p><g:message key="Carica-plugin"/> <input type="file" data-upload="uploadWordpressPlugin" data-dopo='{"servlet":"${URL}","step":"item","params":{"bean__pojo__id":"${BEAN.pojo.id}"}}'> <progress max="100" value="0"></progress></p>
	<%@ include file="/app/_common/step/item/pulsanti.jspf" %>
</form>
