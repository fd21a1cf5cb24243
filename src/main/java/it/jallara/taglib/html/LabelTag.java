/*
 * Renders a label whose text comes from a translated key or from the tag body. With a mapping, its
 * id and for attribute are derived from the mapping name.
 */
package it.jallara.taglib.html;

import it.jallara.taglib.HtmlTag;
import it.jallara.util.Util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class LabelTag extends HtmlTag 
{
	private static final long serialVersionUID = 5919741669120327854L;

	@Override
	public String getTagName()
	{
		return "label";
	}
	
	@Override
	public boolean isShortClose()
	{
		return false;
	}

	@Override
	public int startTag() throws JspException
	{
		if ( ! Util.isEmpty(this.getMapping()) )
		{
			// For example, mapping name gives id label__name and for bean__name.
			setId("label__".concat(getMapping()));
			setFor("bean__".concat(getMapping()));
		}
		
		super.startTag();
		// A key prints the translated text and skips the body.
		if (getKey() != null )
		{			
			print(translate(getKey()));		
			return Tag.SKIP_BODY; 
		}
		else
			return Tag.EVAL_BODY_INCLUDE;
	}

	public String getFor()
	{
		return getAttribute("For");
	}

	public void setFor(String f)
	{
		setAttribute("For", f);
	}
}
