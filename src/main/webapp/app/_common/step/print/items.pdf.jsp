<%@ page trimDirectiveWhitespaces="true" %><%@ include file="/app/_common/step/campi.jspf" %><%
	List<String> intestazioni = new ArrayList<>();
	List<List<String>> valori = new ArrayList<>();
	for (Map<String, Object> campo : campi) if ((Boolean) campo.get("elenco")) intestazioni.add(Transaction.getTranslator(request).translate(null, (String) campo.get("nome")));
	for (Object p : beanCampi.getPojos()) {
		List<String> riga = new ArrayList<>();
		for (Map<String, Object> campo : campi) if ((Boolean) campo.get("elenco")) riga.add(Util.trim(((Pojo) p).getByName((String) campo.get("nome"))));
		valori.add(riga);
	}
%><%@ include file="/app/_common/step/print/pdf.jspf" %>
