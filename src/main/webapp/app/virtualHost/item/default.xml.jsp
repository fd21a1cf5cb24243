<%@ include file="/_core/system/wrapper.xml.jsp" %>
