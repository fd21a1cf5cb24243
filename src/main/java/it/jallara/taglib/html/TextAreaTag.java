/*
 * Renders a textarea: InputTag handles the attributes and the mapped value, then the value is
 * printed after the base start tag as the element's escaped text content.
 */
package it.jallara.taglib.html;

import it.jallara.util.Util;

import javax.servlet.jsp.JspException;

public class TextAreaTag extends InputTag
{
	private static final long serialVersionUID = 1209975402797187158L;
	
	@Override
	public String getTagName()
	{
		return "textarea";
	}

	@Override
	public boolean isShortClose()
	{
		return false;
	}

	@Override
	public int startTag() throws JspException
	{
		int ret = super.startTag();
		// This value may have been filled from the bean by InputTag's startTag when a mapping is
		// set.
		String value = getValue();

		if (! Util.isEmpty(value))
		{
			print(escapeText(value));
		}
		
		return ret;
	}

	/**
	 * Replaces the five HTML-special characters with entities so the text shows literally; for
	 * example, a<b & c becomes a&lt;b &amp; c.
	 */
	private static String escapeText(String text)
	{
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			switch (ch)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	public String getCols()
	{
		return getAttribute("cols");
	}

	public void setCols(String cols)
	{
		setAttribute("cols", cols);
	}

	public String getRows()
	{
		return getAttribute("rows");
	}

	public void setRows(String rows)
	{
		setAttribute("rows", rows);
	}
}
