<%@ page trimDirectiveWhitespaces="true" %><%@ include file="/app/_common/step/campi.jspf" %><%
	List<String> intestazioni = List.of("", "");
	List<List<String>> valori = new ArrayList<>();
	for (Map<String, Object> campo : campi) valori.add(List.of(Transaction.getTranslator(request).translate(null, (String) campo.get("nome")), Util.trim(((Pojo) pojoCampi).getByName((String) campo.get("nome")))));
%><%@ include file="/app/_common/step/print/pdf.jspf" %>
