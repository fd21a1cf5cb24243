/*
 * Exposes translator services as steps without security checks: translating keys, clearing the
 * translator cache, mapping icons, formatting dates, times, currency and numbers, parsing numbers
 * and listing languages. Each step reads request parameters, stores its single result with
 * Transaction.setData and returns PAGE_WRAPPER, except languages, which renders its own page.
 */
package it.jallara.servlet;

import it.jallara.i18n.Translator;
import it.jallara.icon.IconMapper;
import it.jallara.servlet.scope.Application;
import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Util;

import java.util.Date;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns={"/_gPRO_translate"}, asyncSupported=true) 
public class TranslationServlet extends SteppedServlet {

	private static final long serialVersionUID = -7647345622044633439L;

	private static final Page PAGE_LANGUAGES	= new Page("languages");

	@Override
	protected boolean isSecurityCheckRequired(HttpServletRequest request) {
		
		return false;
	}

	// With an empty key, this calls Translator.clearInstances and returns a fixed confirmation
	// text instead of translating. Otherwise it translates the key in the given bundle.
	@Override
	public Page start(HttpServletRequest request, HttpServletResponse response) {

		String	bundle	= Transaction.getParameter(request, "bundle");
		String	key		= Transaction.getParameter(request, "key");
		String	value	= null;

		if(Util.isEmpty(key)) {
			
			Translator.clearInstances();
			
			value = "message cache cleared";
		}
		else {
			
			value = translate(request, bundle, key);
		}
		
		Transaction.setData(request, value);
		
		return PAGE_WRAPPER;
	}

	// Lets step "translate" behave like "start"; the reflective lookup picks this overload because
	// it takes the request and response.
	public Page translate(HttpServletRequest request, HttpServletResponse response) {

		return start(request, response);
	}
	
	public Page icon(HttpServletRequest request, HttpServletResponse response) {
		
		String icon = Transaction.getParameter(request, "icon");
		
		Transaction.setData(request, IconMapper.getSrc(request, icon));
		
		return PAGE_WRAPPER;
	}
	
	// The data parameter is epoch milliseconds and formato is an integer format code. A missing or
	// non-numeric value throws NumberFormatException, which invoke records as error code 99 along
	// with its message.
	public Page data(HttpServletRequest request, HttpServletResponse response) {
		
		String	data	    = Transaction.getParameter(request, "data");
		String	formato		= Transaction.getParameter(request, "formato");
		
		Transaction.setData(request, getTranslator(request).formatDate(Transaction.getTimeZone(request), new Date(Long.parseLong(data)), Integer.parseInt(formato)));
		
		return PAGE_WRAPPER;
	}
	
	public Page dataOra(HttpServletRequest request, HttpServletResponse response) {
		
		String	data	    = Transaction.getParameter(request, "data");
		String	formatoData	= Transaction.getParameter(request, "formatoData");
		String	formatoOra	= Transaction.getParameter(request, "formatoOra");
		
		Transaction.setData(request, getTranslator(request).formatDateTime(Transaction.getTimeZone(request), new Date(Long.parseLong(data)), Integer.parseInt(formatoData), Integer.parseInt(formatoOra)));
		
		return PAGE_WRAPPER;
	}
	
	public Page ora(HttpServletRequest request, HttpServletResponse response) {
		
		String	ora	    	= Transaction.getParameter(request, "ora");
		String	formato 	= Transaction.getParameter(request, "formato");
		
		Transaction.setData(request, getTranslator(request).formatTime(Transaction.getTimeZone(request), new Date(Long.parseLong(ora)), Integer.parseInt(formato)));
		
		return PAGE_WRAPPER;
	}	
	
	// Double.valueOf accepts forms such as "12.5" or "1e3", but a missing parameter throws
	// NullPointerException, which invoke records as error 99.
	public Page valuta(HttpServletRequest request, HttpServletResponse response) {
		
		String	valuta    	= Transaction.getParameter(request, "valuta");
		
		Transaction.setData(request, getTranslator(request).formatCurrency(Double.valueOf(valuta)));
		
		return PAGE_WRAPPER;
	}
	
	// migliaia is read with Boolean.parseBoolean, so only "true" in any letter case enables it;
	// any other value, or none, gives false.
	public Page numero(HttpServletRequest request, HttpServletResponse response) {
		
		String	numero    	        = Transaction.getParameter(request, "numero");
		String	numeroDecimali 	    = Transaction.getParameter(request, "decimali");
		String	separatoreMigliaia 	= Transaction.getParameter(request, "migliaia");
		
		Transaction.setData(request, getTranslator(request).formatNumber(Double.valueOf(numero), Integer.parseInt(numeroDecimali), Boolean.parseBoolean(separatoreMigliaia)));
		
		return PAGE_WRAPPER;
	}
	
	public Page parseNumber(HttpServletRequest request, HttpServletResponse response) {
		
		String	number = Transaction.getParameter(request, "number");
		
		Transaction.setData(request, getTranslator(request).parseNumber(number));
		
		return PAGE_WRAPPER;
	}	
	
	// Splits the comma-separated language list into an array for the languages page, so "it,en"
	// gives two entries.
	public Page languages(HttpServletRequest request, HttpServletResponse response) {
		
		Transaction.setAttribute(request, "LANGUAGES", Application.getLanguages().split(","));
		
		return PAGE_LANGUAGES;
	}
}
