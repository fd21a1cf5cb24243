/*
 * Prints one formatted date in the request's time zone and writes nothing at the end tag.
 */
package it.jallara.taglib.html;

import it.jallara.servlet.scope.Transaction;
import it.jallara.taglib.BaseTag;
import it.jallara.util.Util;

import java.text.DateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;

public class DateTag extends BaseTag {

	private static final long serialVersionUID = -2757286804823380819L;

	@Override
	public int startTag() throws JspException {
		// date is read as milliseconds since the epoch, e.g. "0" is 1970-01-01T00:00Z shown in the
		// request's zone; a missing or unparsable value falls back to Util.now().
		Date date = null;
		try {
			if (!Util.isEmpty(getDate()))
				date = new Date(Long.parseLong(getDate()));
			else
				date = Util.now();
		} catch (Exception ex) {
			date = Util.now();
		}
		// Format defaults to DateFormat.SHORT when it is missing or not an integer.
		int format = DateFormat.SHORT;
		try {
			format = Integer.parseInt(getFormat());
		} catch (NumberFormatException e) {
		}
		// format is a DateFormat style constant, e.g. 2 selects MEDIUM.
		print(getTranslator().formatDate(Transaction.getTimeZone(getRequest()), date, format));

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

	public String getFormat() {
		return getAttribute("format");
	}

	public void setFormat(String value) {
		setAttribute("format", value);
	}
}
