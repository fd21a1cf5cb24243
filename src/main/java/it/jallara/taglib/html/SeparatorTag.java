/*
 * Prints a run of non-breaking spaces, one by default or as many as the count attribute gives; for
 * example, count 3 prints three &nbsp; entities.
 */
package it.jallara.taglib.html;

import it.jallara.taglib.BaseTag;
import it.jallara.util.Util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class SeparatorTag extends BaseTag
{
	private static final long serialVersionUID = -2770787151209509343L;

	@Override
	public int startTag() throws JspException
	{
		String c = getCount();
		String sep = "";
		
		int count = 1;
		if ( ! Util.isEmpty(c) )
			count = Integer.parseInt(c);
		
		for (int i=0;i<count;i++)
			sep = new StringBuilder().append(sep).append("&nbsp;").toString();
		
		print(sep);
		return Tag.EVAL_BODY_INCLUDE;
	}
	
	@Override
	public int endTag() throws JspException
	{
		return Tag.SKIP_BODY;
	}
	
	public String getCount()
	{
		return getAttribute("count");
	}

	public void setCount(String count)
	{
		setAttribute("count", count);
	}
}
