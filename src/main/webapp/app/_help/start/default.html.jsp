<%-- Nuovo apre la voce in modifica (bean.edit), come dall'indice --%>
<% pageContext.setAttribute("nuovo", "{\"bean__edit\":\"true\"}"); %>
<%@ include file="/app/_common/step/start/default.html.jsp" %>
