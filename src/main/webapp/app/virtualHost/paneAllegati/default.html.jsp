<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<input type="hidden" name="bean__panes" value="allegati">
<div id="allegati-vh">
	<c:forEach var="a" items="${BEAN.allegati}" varStatus="s">
	<p>
		<input type="hidden" name="bean__allegati__${s.index}__id" value="${a.id}">
		<input type="hidden" name="bean__allegati__${s.index}__idAllegato" value="${a.idAllegato}">
		<a href="_gPRO_download?step=${CRYPTER.encodeParameter('storageFile')}&id=${CRYPTER.encodeParameter(a.idAllegato)}"><c:out value="${a.allegatoEdit.nome}"/></a>
		<input name="bean__allegati__${s.index}__allegatoEdit__etichetta" value="<c:out value='${a.allegatoEdit.etichetta}'/>">
		<input name="bean__allegati__${s.index}__allegatoEdit__note" value="<c:out value='${a.allegatoEdit.note}'/>">
		<button type="button" onclick="this.parentNode.remove()"><g:message key="Rimuovi"/></button>
	</p>
	</c:forEach>
</div>
<input type="file" multiple data-upload="_gPRO_uploadStorage" data-dopo='{"servlet":"virtualHost","step":"allegato","target":"#allegati-vh"}'> <progress max="100" value="0"></progress>
