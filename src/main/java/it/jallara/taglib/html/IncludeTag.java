/*
 * Includes another resource's output into the page through the request dispatcher, optionally only
 * when the page exists as a file.
 */
package it.jallara.taglib.html;

import it.jallara.taglib.BaseTag;
import it.jallara.util.Util;

import java.io.File;

import javax.servlet.jsp.JspException;

public class IncludeTag extends BaseTag {

	private static final long serialVersionUID = 6753541440272760629L;

	@Override
	public int startTag() throws JspException {
		try {
			boolean doInclude = true;
			// With checkfile set, a page whose real path has no file is skipped silently instead
			// of being dispatched.
			if (Util.bool(getCheckfile())) {
				String filename = getPage();
				File f = new File(Util.getRealPath(filename));
				doInclude = f.exists();
			}
			if (doInclude)
				getRequest().getRequestDispatcher(getPage()).include(getRequest(), getResponse());
		} catch (Exception e) {
			// Any failure, including one raised while the included resource runs, is rethrown as a
			// JspException.
			throw new JspException(e);
		}
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int endTag() throws JspException {
		return SKIP_BODY;
	}

	public String getPage() {
		return getAttribute("page");
	}

	public void setPage(String value) {
		setAttribute("page", value);
	}

	public String getCheckfile() {
		return getAttribute("checkfile");
	}

	public void setCheckfile(String value) {
		setAttribute("checkfile", value);
	}
}
