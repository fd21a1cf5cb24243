<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- Contatti del titolare (bean.contatti); "Aggiungi" chiede lo step contatto con un indice nuovo. --%>
<div id="contatti" data-prossimo="${fn:length(BEAN.contatti)}">
<c:forEach var="riga" items="${BEAN.contatti}" varStatus="stato">
<c:set var="indice" value="${stato.index}"/>
<%@ include file="/app/_common/step/subItems/contacts/item.html.jsp" %>
</c:forEach>
</div>
<button type="button" onclick="var t = document.getElementById('contatti'); gpro.carica('${URL}', 'contatto', { bean__index: t.dataset.prossimo++ }, t.appendChild(document.createElement('div')))"><g:message key="Aggiungi-contatto"/></button>
