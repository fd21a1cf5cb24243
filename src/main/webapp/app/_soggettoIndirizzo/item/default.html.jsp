<%@ include file="/app/_common/step/item/default.html.jsp" %>
