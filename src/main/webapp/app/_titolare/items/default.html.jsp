<%@ include file="/app/_soggetto/items/default.html.jsp" %>
