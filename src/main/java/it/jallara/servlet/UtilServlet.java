/*
 * Classifies a day given in the "data" parameter, read with the request locale, into a one- or
 * two-letter code returned through PAGE_WRAPPER, without security checks.
 */
package it.jallara.servlet;

import it.jallara.servlet.scope.Transaction;
import it.jallara.util.Day;
import it.jallara.util.DayUtil;
import it.jallara.util.Util;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns={"/_gPRO_util"}, asyncSupported=true) 
public class UtilServlet extends SteppedServlet {

	private static final long serialVersionUID = 6025664061187982085L;

	@Override
	protected boolean isSecurityCheckRequired(HttpServletRequest request) {
		
		return false;
	}
	
	public Page tipoGiornata(HttpServletRequest request, HttpServletResponse response) {
		
		Day data = (Day)Util.parseValue(Transaction.getParameter(request, "data"), Day.class, getLocale(request));
		
		// The first matching check wins: isFestivo gives "F", then isDomenica gives "D", then
		// isSabato gives "S", and any other day keeps "FE". A day for which both isFestivo and
		// isDomenica hold yields "F".
		String tipoGiornata = "FE";
		
		if(DayUtil.isFestivo(data)) {
			
			tipoGiornata = "F";
		}
		else if(DayUtil.isDomenica(data)) {
			
			tipoGiornata = "D";
		}
		else if(DayUtil.isSabato(data)) {
			
			tipoGiornata = "S";
		}
		
		Transaction.setData(request, tipoGiornata);
		
		return PAGE_WRAPPER;
	}
}
