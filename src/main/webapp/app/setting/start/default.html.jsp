<%@ page pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%-- La voce di menu apre lo step start: il modulo è la vista dello step home, che riempie il bean da AppSettings. --%>
<div data-carica='{"servlet":"${URL}","step":"home"}'></div>
