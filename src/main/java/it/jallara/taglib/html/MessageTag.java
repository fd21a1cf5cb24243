/*
 * Prints the translated text of the key with optional text replacements applied; an empty key
 * prints nothing.
 */
package it.jallara.taglib.html;

import it.jallara.taglib.BaseTag;
import it.jallara.util.Util;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;

public class MessageTag extends BaseTag
{
	private static final long serialVersionUID = -2770787151209509343L;

	@Override
	public int startTag() throws JspException
	{
		if ( !Util.isEmpty(getKey()) )
		{
			String msg = translate(getKey());
			if ( ! Util.isEmpty(getReplacements()))
			{
				// Pairs are separated by || and each pair is split on | into search and
				// replacement text; for example, {0}|5||{1}|x replaces {0} with 5 and {1} with x.
				String[] par = getReplacements().split("\\|\\|");
				String[] rep = null;
				for (int i=0; i<par.length; i++)
				{
					rep = par[i].split("\\|", -1);
					msg = msg.replace(rep[0],rep[1]);
				}
			}
			
			print(msg);
		}
		
		return Tag.EVAL_BODY_INCLUDE;
	}
	
	@Override
	public int endTag() throws JspException
	{
		return Tag.SKIP_BODY;
	}
	
	public String getReplacements()
	{
		return getAttribute("replacements");
	}

	public void setReplacements(String rep)
	{
		setAttribute("replacements", rep);
	}
}
