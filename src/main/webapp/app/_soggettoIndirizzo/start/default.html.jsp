<%@ include file="/app/_common/step/start/default.html.jsp" %>
