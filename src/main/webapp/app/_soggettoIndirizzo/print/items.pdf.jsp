<%@ include file="/app/_common/step/print/items.pdf.jsp" %>
