<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="fn" uri="http://java.sun.com/jsp/jstl/functions" %>
<%-- Indirizzi secondari del soggetto o del titolare (bean.indirizzi); bean__panes=indirizzi fa salvare la lista,
     togliendo quelli rimossi. "Aggiungi" chiede lo step indirizzo con un indice nuovo. --%>
<input type="hidden" name="bean__panes" value="indirizzi">
<div id="indirizzi" data-prossimo="${fn:length(BEAN.indirizzi)}">
<c:forEach var="riga" items="${BEAN.indirizzi}" varStatus="stato">
<c:set var="indice" value="${stato.index}"/>
<%@ include file="/app/_common/step/subItems/addresses/item.html.jsp" %>
</c:forEach>
</div>
<button type="button" onclick="var t = document.getElementById('indirizzi'); gpro.carica('${URL}', 'indirizzo', { bean__index: t.dataset.prossimo++ }, t.appendChild(document.createElement('div')))"><g:message key="Aggiungi-indirizzo"/></button>
