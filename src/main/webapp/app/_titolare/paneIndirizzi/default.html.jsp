<%@ include file="/app/_soggetto/paneIndirizzi/default.html.jsp" %>
