/*
 * Prints a formatted date and time in the request's time zone through the translator, taking the
 * date and time styles from separate attributes; nothing is written at the end tag.
 */
package it.jallara.taglib.html;

import it.jallara.servlet.scope.Transaction;
import it.jallara.taglib.BaseTag;
import it.jallara.util.Util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;

/**
 * Same as DateTag but with separate date and time formats, each defaulting to DateFormat.SHORT on its own.
 */
public class DateTimeTag extends BaseTag {

	private static final long serialVersionUID = -5372203386969503887L;

	@Override
	public int startTag() throws JspException {
		Date date = null;
		try {
			// Epoch milliseconds, e.g. "86400000" is 1970-01-02T00:00Z; any missing or invalid
			// value gives Util.now().
			if (!Util.isEmpty(getDate()))
				date = new Timestamp(Long.parseLong(getDate()));
			else
				date = Util.now();
		} catch (Exception ex) {
			date = Util.now();
		}
		int dateFormat = DateFormat.SHORT, timeFormat = DateFormat.SHORT;
		// Each parse has its own try, so dateformat "1" with an unusable timeformat gives a LONG
		// date and a SHORT time.
		try {
			dateFormat = Integer.parseInt(getDateformat());
		} catch (Exception e) {
		}
		try {
			timeFormat = Integer.parseInt(getTimeformat());
		} catch (Exception e) {
		}
		print(getTranslator().formatDateTime(Transaction.getTimeZone(getRequest()), date, dateFormat, timeFormat));
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int endTag() throws JspException {
		return SKIP_BODY;
	}

	public String getDate() {
		return getAttribute("date");
	}

	public void setDate(String value) {
		setAttribute("date", value);
	}

	public String getDateformat() {
		return getAttribute("dateformat");
	}

	public void setDateformat(String value) {
		setAttribute("dateformat", value);
	}

	public String getTimeformat() {
		return getAttribute("timeformat");
	}

	public void setTimeformat(String value) {
		setAttribute("timeformat", value);
	}
}
