<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- Una scadenza del termine di pagamento: da sola (step scadenza, riga nuova con indice bean__index) o
     dentro item/default per ogni scadenza salvata (riga e indice impostati da chi la include). --%>
<c:set var="n" value="${empty riga ? BEAN.index : indice}"/>
<c:set var="prefisso" value="bean__scadenzeTerminiPagamenti__${n}__"/>
<tr>
	<td><input type="hidden" name="${prefisso}id" value="${riga.id}">
		<select name="${prefisso}periodicita" required>
			<option value="0" ${riga.periodicitaGiorni ? 'selected' : ''}><g:message key="giorni"/></option>
			<option value="1" ${riga.periodicitaMesi || empty riga ? 'selected' : ''}><g:message key="mesi"/></option>
			<option value="2" ${riga.periodicitaAnni ? 'selected' : ''}><g:message key="anni"/></option>
		</select></td>
	<td><input name="${prefisso}durata" type="number" min="0" value="${riga.durata}" required></td>
	<td><input type="hidden" name="${prefisso}fineMese" value="false"><input name="${prefisso}fineMese" type="checkbox" value="true" ${riga.fineMese ? 'checked' : ''}></td>
	<td><input name="${prefisso}posticipo" type="number" min="0" value="${riga.posticipo}"></td>
	<td><input name="${prefisso}percentuale" type="number" step="any" value="${empty riga ? 100 : riga.percentuale}" required></td>
	<td><input name="${prefisso}percentualeIva" type="number" step="any" value="${empty riga ? 100 : riga.percentualeIva}" required></td>
	<td><button type="button" onclick="this.closest('tr').remove()"><g:message key="Rimuovi"/></button></td>
</tr>
