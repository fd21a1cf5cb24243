<%@ include file="/app/_common/step/print/item.pdf.jsp" %>
