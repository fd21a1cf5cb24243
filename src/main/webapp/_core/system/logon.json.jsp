<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" import="it.jallara.util.Util" %>
{"a":"<%= Util.randomGUID() %>","l":${ACCOUNT.id},"k":${ACCOUNT.idSoggetto},"n":${ACCOUNT.sessioniMultiple == true},"o":"${ACCOUNT.scadenza.time}","e":"${ACCOUNT.lingua}","g":"${ACCOUNT.layout}","f":"${ACCOUNT.style}","t":<%= Util.nowMillis() %>}
