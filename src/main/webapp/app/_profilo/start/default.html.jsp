<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%-- Dal menu: il profilo dell'utente collegato (step item). --%>
<div data-carica='{"servlet":"${URL}","step":"item"}'></div>
