<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="it.jallara.orm.persister.TranslationPersister,it.jallara.orm.pojo.Key,it.jallara.orm.pojo.Translation,it.jallara.servlet.key.KeyBean,it.jallara.servlet.scope.Transaction,java.util.*" %>
<%@ taglib prefix="g" uri="urn:jallara:taglib:html" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%
	// Traduzione di ogni chiave nella lingua scelta, dalla stessa connessione (null se manca).
	KeyBean chiavi = (KeyBean) Transaction.getBean(request);
	TranslationPersister tp = TranslationPersister.getInstance("TRANSLATIONS-" + chiavi.getApplication());
	Map<Long, String> traduzioni = new HashMap<>();
	for (Key k : chiavi.getPojos()) {
		Translation t = tp.getByWordBundleLanguage(k.getWord(), k.getBundle(), chiavi.getLanguage());
		traduzioni.put(k.getId(), t == null ? null : t.getValue());
	}
	pageContext.setAttribute("traduzioni", traduzioni);
%>
<c:set var="contesto" value='"bean__application":"${BEAN.application}","bean__language":"${BEAN.language}"' />
<c:set var="cerca" value='{${contesto},"term":"${BEAN.pattern}","bean__toTranslate":"${BEAN.toTranslate}"' />
<table>
	<tr>
		<th><g:message key="word"/></th>
		<th><g:message key="bundle"/></th>
		<th><g:message key="Traduzione"/></th>
	</tr>
	<c:forEach var="k" items="${BEAN.pojos}">
	<tr>
		<td><a href="#" data-servlet="${URL}" data-step="item" data-params='{${contesto},"bean__pojo__id":"${k.id}"}'><c:out value="${k.word}"/></a></td>
		<td><c:out value="${k.bundle}"/></td>
		<td><c:out value="${traduzioni[k.id]}"/></td>
	</tr>
	</c:forEach>
</table>
<p>
	<c:if test="${BEAN.page > 1}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page - 1}"}'>&lt;</a></c:if>
	<g:message key="Pagina"/>&nbsp;${BEAN.page} / ${BEAN.pages} (${BEAN.recordCount})
	<c:if test="${BEAN.page < BEAN.pages}"><a href="#" data-servlet="${URL}" data-step="items" data-target="#elenco" data-params='${cerca},"bean__page":"${BEAN.page + 1}"}'>&gt;</a></c:if>
	<button type="button" data-servlet="${URL}" data-step="newItem" data-params='{${contesto}}'><g:message key="Nuovo"/></button>
</p>
