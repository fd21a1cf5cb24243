/*
 * Renders a select element: InputTag's startTag handles the attributes and the mapped value first,
 * then the option list is printed. Options come from one string of entries separated by ||, each
 * value|label or value|label|group. Entries are rewritten so group and label come first,
 * optionally sorted ignoring case, and written with optgroup wrappers wherever the group changes.
 * The option whose value equals the tag's value is marked selected.
 */
package it.jallara.taglib.html;

import it.jallara.util.Util;

import java.util.Arrays;
import java.util.Comparator;

import javax.servlet.jsp.JspException;

public class SelectTag extends InputTag
{
	private static final long serialVersionUID = 7772850285998087310L;

	public SelectTag()
	{
		super();
		
		addNotHtmlAttributes("options", "source", "firstEmpty", "firstEmptyLabel", "firstEmptyLabelKey", "sorted");
	}

	@Override
	public String getTagName()
	{
		return "select";
	}

	@Override
	public boolean isShortClose()
	{
		return false;
	}

	private static String[] splitOption(String option)
	{
		// Empty parts are kept, and an option without a label gets an empty one.
		String[] values = option.split("\\|", -1);
		// For example, a|b gives [a, b], while a alone gives [a, ""], so index 1 always exists.
		return values.length > 1 ? values : new String[] { values[0], "" };
	}

	@Override
	public int startTag() throws JspException
	{
		// Runs first so the options print after the base output, and the value attribute may
		// already hold the mapped bean value used for selection.
		int tag = super.startTag();
		
		String options = this.getOptions();
		String selected = Util.trim(this.getValue());
		
		String firstempty = Util.trim(this.getFirstempty());		
		// Only true (any case), 1 or on adds a leading option with an empty value; its label is
		// the translated key when one is set.
		if (firstempty.equalsIgnoreCase("true") || firstempty.equals("1") || firstempty.equals("on"))
		{
			String option = "<option data-value=\"\" value=\"\">{LABEL}</option>";
			
			if ( ! Util.isEmpty(this.getFirstemptylabelkey())) 
				this.setFirstemptylabel(translate(this.getFirstemptylabelkey()));
			
			print(option.replace("{LABEL}", Util.trim(this.getFirstemptylabel())));
		}
		
		if (!Util.isEmpty(options))
		{			
			String[] opt = options.trim().split("\\|\\|");

			String[] opts = new String[opt.length];
			{
				String values[] = null;
				for (int i = 0; i < opt.length; i++)
				{
					// Each entry is reversed so it begins with group, then label, then value, and
					// the sort below orders by group before label; for example, 1|One|A becomes
					// A|One|1 and 1|One becomes One|1.
					values = splitOption(opt[i]);					

					values[0] = Util.trim(values[0]);
					values[1] = Util.trim(values[1]);

					if ( values.length > 2 )
					{
						values[2] = Util.trim(values[2]);
						opts[i] = values[2].concat("|").concat(values[1]).concat("|").concat(values[0]);
					}
					else
						opts[i] = values[1].concat("|").concat(values[0]);
				}
			}

			// Sorting of labels
			if (Util.is(getSorted(), true))
			{
				// Without sorting, entries keep their declared order.
				Arrays.sort(opts, new Comparator<String>()
				{
					@Override
					public int compare(String s1, String s2)
					{
						return s1.compareToIgnoreCase(s2);
					}
				});
			}

			String optgroup = "";
			for (String opti : opts)
			{
				String[] values = splitOption(opti);

				String value = "";
				String label = "";
				String group = "";

				if ( values.length > 2 )
				{
					group = values[0];
					label = values[1];
					value = values[2];
				}
				else
				{
					label = values[0];
					value = values[1];
				}

				// A change of group closes the previous non-empty group and opens a new one
				// labelled with the new group.
				if (! optgroup.equalsIgnoreCase(group))
				{
					if (! Util.isEmpty(optgroup))
						print("</optgroup>");

					optgroup = group;
					print("<optgroup label=\"{LABEL}\">".replace("{LABEL}", group));
				}

				String extra = "";

				// anything after the first comma is written as extra option attributes
				int comma = value.indexOf(",");
				// For example, the value 5,class="x" writes value 5 and copies class="x" into the
				// option tag; only the part before the comma is matched against the selection.
				if (comma > -1)
				{
					extra = value.substring(comma+1);
					value = value.substring(0, comma);
				}
				
				// Selection is an exact, case-sensitive match against the trimmed value attribute;
				// value and label are written as given.
				print(	new StringBuilder()
						.append("<option value=\"")
						.append(value)
						.append("\" data-value=\"")
						.append(value)
						.append("\" ")
						.append(extra)
						.append(" ")
						.append((value.equals(selected)) ? (" selected=\"selected\"") : (""))
						.append(">")
						.append(label)
						.append("</option>")
						.toString());
			}

			// Closes the last group if one is still open.
			if (!Util.isEmpty(optgroup))
				print("</optgroup>");
		}
		
		return tag;
	}

	public String getOptions()
	{
		return getAttribute("options");
	}

	public void setOptions(String options)
	{
		setAttribute("options", options);
	}

	public String getSource()
	{
		return getAttribute("source");
	}

	public void setSource(String source)
	{
		setAttribute("source", source);
	}

	public String getFirstempty()
	{
		return getAttribute("firstEmpty");
	}

	public void setFirstempty(String empty)
	{
		setAttribute("firstEmpty", empty);
	}

	public String getFirstemptylabel()
	{
		return getAttribute("firstEmptylabel");
	}

	public void setFirstemptylabel(String label)
	{
		setAttribute("firstEmptyLabel", label);
	}

	public String getFirstemptylabelkey()
	{
		return getAttribute("firstEmptylabelKey");
	}

	public void setFirstemptylabelkey(String key)
	{
		setAttribute("firstEmptyLabelKey", key);
	}

	public String getSorted()
	{
		return getAttribute("sorted");
	}

	public void setSorted(String sorted)
	{
		setAttribute("sorted", sorted);
	}

	public String getMultiple()
	{
		return getAttribute("Multiple");
	}

	public void setMultiple(String cmd)
	{
		// Accepts the same words as checked and stores them as multiple; anything else removes the
		// attribute.
		if (Util.inIgnoreCase(cmd, "multiple", "true", "yes", "1","on"))
			setAttribute("Multiple", "multiple");
		else
			removeAttribute("Multiple");
	}

	public void setMultiple(boolean cmd)
	{
		setMultiple(String.valueOf(cmd));
	}

	public void setMultiple(Boolean cmd)
	{
		setMultiple(cmd == null ? false : cmd.booleanValue());
	}
}
