<%-- TerminePagamentoServlet.delete elimina un termine alla volta, dalla sua scheda --%>
<% pageContext.setAttribute("selezione", false); %>
<%@ include file="/app/_common/step/items/default.html.jsp" %>
