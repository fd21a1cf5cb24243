<%@ include file="/app/_common/step/items/default.html.jsp" %>
