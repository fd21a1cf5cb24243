<%@ include file="/app/_soggetto/paneAllegati/default.html.jsp" %>
