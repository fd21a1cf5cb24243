/*
 * Renders an HTML form field, an input unless a subclass overrides getTagName, and keeps its
 * attributes in the inherited getAttribute/setAttribute store. startTag fills in what the page
 * left out before it hands off to the base startTag. It sets a default type and swaps value and
 * placeholder keys for translated text. When a mapping is set, it also reads the mapped field's
 * FieldName annotation for maxlength and required, and takes the current value or checked state
 * from the request's bean. Subclasses reuse the whole flow, and the tag-name checks follow their
 * getTagName.
 */
package it.jallara.taglib.html;

import it.jallara.orm.attribute.FieldName;
import it.jallara.servlet.HttpServletBean;
import it.jallara.servlet.scope.Transaction;
import it.jallara.taglib.HtmlTag;
import it.jallara.util.Day;
import it.jallara.util.Util;

import java.lang.reflect.Field;
import java.util.Date;

import javax.servlet.jsp.JspException;

public class InputTag extends HtmlTag
{
	private static final long serialVersionUID = -2597250473644114189L;

	@Override
	public String getTagName()
	{
		return "input";
	}

	@Override
	public boolean isShortClose()
	{
		return true;
	}

	public InputTag()
	{
		super();
		
		// The role-based attributes are registered through addNotHtmlAttributes; their setters
		// below store them like any other attribute.
		addNotHtmlAttributes("readonlyifroles", "readonlyifnotroles", "disabledifroles", "disabledifnotRoles", "hiddenifroles", "hiddenifnotRoles");
	}

	public boolean isTextareaTag()
	{
		// Reads the overridden getTagName, so it is true only for a subclass such as TextAreaTag
		// that returns textarea.
		return getTagName().equalsIgnoreCase("textarea");
	}

	public boolean isInputTag()
	{
		return getTagName().equalsIgnoreCase("input");
	}

	@Override
	public int startTag() throws JspException
	{
		// Only the plain input tag gets the text default; a subclass with another tag name keeps
		// an empty type.
		if ( Util.isEmpty(getType()) && isInputTag())
			setType("text");

		// A key replaces any literal value or placeholder with its translated text, and this
		// happens before the bean lookup below.
		if (!Util.isEmpty(this.getValuekey()))
			setValue(translate(getValuekey()));
		if (!Util.isEmpty(this.getPlaceholderkey()))
			setPlaceholder(translate(getPlaceholderkey()));

		if (!Util.isEmpty(this.getMapping()))
		{
			// The bean is looked up per request; when there is none, the annotation checks are
			// skipped and the switch has no bean value to apply.
			HttpServletBean<?> bean = Transaction.getBean(getRequest());
			if (bean != null)
			{
				Field field = bean.getMappedField(getMapping());
				if (field != null)
				{
					FieldName fname = field.getAnnotation(FieldName.class);
					// Limits apply only to text, password or textarea fields with a FieldName
					// annotation; for example, maxLength 40 writes maxlength 40, while 0 or less
					// writes nothing.
					if ( (fname != null) && ((Util.trim(this.getType()).equalsIgnoreCase("text")) || (Util.trim(this.getType()).equalsIgnoreCase("password")) || isTextareaTag()))
					{
						if (fname.maxLength() > 0)
							setMaxlength(String.valueOf(fname.maxLength()));

						if (fname.required())
							setRequired("true");
					}					
				}
			}

			Object value = null;
			// The trimmed type picks how the bean value is applied; types without a case of their
			// own, textarea included, take the default branch.
			switch (Util.trim(this.getType()))
			{
				case "checkbox":
					// An explicit checked attribute wins, and the bean is not read.
					if (hasAttribute("checked"))
					{
						setChecked(true);
					}
					else
					{
						if (bean != null)
						{
							value = bean.getMapped(getMapping());

							if (value != null)
							{
								// For an array value the box is checked when any element's text
								// equals this box's value, ignoring case; for example, value b
								// against array [a, B] checks it.
								if (value.getClass().isArray())
								{
									for (Object x : (Object[]) value)
									{
										if (x.toString().equalsIgnoreCase(getValue()))
										{
											setChecked(true);
											break;
										}
									}
								}
								else
								{
									// With a declared value, both it and the bean value must read
									// as true; with none, the bean value alone decides.
									if (!Util.isEmpty(this.getValue()) )
									{
										setChecked(Util.isTrue(this.getValue()) && Util.isTrue(value));
									}
									else
									{
										setChecked(Util.isTrue(value));
									}
								}
							}
						}
					}
					
					break;

				case "radio":
					// A radio is checked when the bean value's text equals its value, ignoring
					// case; a null bean value leaves the checked state as declared.
					if (!hasAttribute("checked"))
					{
						if (bean != null)
						{
							value = bean.getMapped(getMapping());
						}						
						
						if (value != null)
							setChecked(value.toString().equalsIgnoreCase(getValue()));
					}
					break;

				default:
					// A declared value always wins. Otherwise a Day uses its own format, a Date
					// becomes epoch milliseconds (one second after the epoch gives 1000), and
					// anything else goes through String.valueOf.
					if (!hasAttribute("value"))
					{
						if (bean != null)
						{
							value = bean.getMapped(getMapping());
						}						
						
						if (value != null)
						{
							if (value instanceof Day)
								setValue(((Day)value).format());
							else if (value instanceof Date)
								setValue(String.valueOf(((Date)value).getTime()));
							else
								setValue(String.valueOf(value));
						}
					}
					
					break;

			}
		}

		// Runs last so the base tag sees every attribute set above; its return code is passed on
		// unchanged.
		return super.startTag();
	}

	public String getChecked()
	{
		return getAttribute("Checked");
	}

	public void setChecked(String c)
	{
		// The accepted words are compared ignoring case and stored as checked; any other input
		// removes the attribute, so setChecked(false) clears an earlier checked state.
		if (Util.inIgnoreCase(c, "checked", "true", "yes", "1", "on"))
			setAttribute("Checked", "checked");
		else
			removeAttribute("Checked");
	}

	public void setChecked(boolean c)
	{
		setChecked(String.valueOf(c));
	}

	public void setChecked(Boolean c)
	{
		// Util.isTrue turns the Boolean into the primitive form.
		setChecked(Util.isTrue(c));
	}

	public String getDisabled()
	{
		return getAttribute("Disabled");
	}

	public void setDisabled(String cmd)
	{
		// Unlike checked, the word on is not accepted here.
		if (Util.inIgnoreCase(cmd, "disabled", "true", "yes", "1"))
			setAttribute("Disabled", "disabled");
		else
			removeAttribute("Disabled");
	}

	public void setDisabled(boolean cmd)
	{
		setDisabled(String.valueOf(cmd));
	}

	public void setDisabled(Boolean cmd)
	{
		// A null Boolean counts as false and removes the attribute.
		setDisabled(cmd == null ? false : cmd.booleanValue());
	}

	public String getMaxlength()
	{
		return getAttribute("Maxlength");
	}

	public void setMaxlength(String max)
	{
		setAttribute("Maxlength", max);
	}

	public String getReadonly()
	{
		return getAttribute("Readonly");
	}

	public void setReadonly(String cmd)
	{
		// The same rule as disabled: accepted words store readonly, and anything else removes it.
		if (Util.inIgnoreCase(cmd, "readonly", "true", "yes", "1"))
			setAttribute("Readonly", "readonly");
		else
			removeAttribute("Readonly");
	}

	public void setReadonly(boolean cmd)
	{
		setReadonly(String.valueOf(cmd));
	}

	public void setReadonly(Boolean cmd)
	{
		// A null Boolean counts as false and removes the attribute.
		setReadonly(cmd == null ? false : cmd.booleanValue());
	}

	public String getSize()
	{
		return getAttribute("Size");
	}

	public void setSize(String size)
	{
		setAttribute("Size", size);
	}

	public String getType()
	{
		return getAttribute("Type");
	}

	public void setType(String type)
	{
		// Any type outside this list, such as email or date, is stored as text instead.
		if (Util.inIgnoreCase(type, "text", "password", "checkbox", "radio", "hidden", "range", "number", "search", "time", "color"))
			setAttribute("Type", type);
		else
			setAttribute("Type", "text");
	}

	public String getValue()
	{
		return getAttribute("Value");
	}

	public void setValue(String value)
	{
		setAttribute("Value", value);
	}

	public String getValuekey()
	{
		return getAttribute("Valuekey");
	}

	public void setValuekey(String key)
	{
		setAttribute("Valuekey", key);
	}

	public String getReadonlyifroles()
	{
		return getAttribute("Readonlyifroles");
	}

	public void setReadonlyifroles(String roles)
	{
		setAttribute("Readonlyifroles", roles);
	}

	public String getReadonlyifnotroles()
	{
		return getAttribute("Readonlyifnotroles");
	}

	public void setReadonlyifnotroles(String roles)
	{
		setAttribute("Readonlyifnotroles", roles);
	}

	public String getDisabledifroles()
	{
		return getAttribute("Disabledifroles");
	}

	public void setDisabledifroles(String roles)
	{
		setAttribute("Disabledifroles", roles);
	}
	
	public String getDisabledifnotroles()
	{
		return getAttribute("Disabledifnotroles");
	}

	public void setDisabledifnotroles(String roles)
	{
		setAttribute("Disabledifnotroles", roles);
	}

	public String getHiddenifroles()
	{
		return getAttribute("Hiddenifroles");
	}

	public void setHiddenifroles(String roles)
	{
		setAttribute("Hiddenifroles", roles);
	}

	public String getHiddenifnotroles()
	{
		return getAttribute("Hiddenifnotroles");
	}

	public void setHiddenifnotroles(String roles)
	{
		setAttribute("Hiddenifnotroles", roles);
	}
	
	public String getPlaceholder()
	{
		return getAttribute("Placeholder");
	}

	public void setPlaceholder(String placeholder)
	{
		setAttribute("Placeholder", placeholder);
	}

	public String getPlaceholderkey()
	{
		return getAttribute("Placeholderkey");
	}

	public void setPlaceholderkey(String key)
	{
		setAttribute("Placeholderkey", key);
	}

	public String getCustomtype()
	{
		return getAttribute("Customtype");
	}

	public void setCustomtype(String type)
	{
		setAttribute("Customtype", type);
	}

	public String getClassbox()
	{
		return getAttribute("Classbox");
	}

	public void setClassbox(String classes)
	{
		setAttribute("Classbox", classes);
	}

	public String getGroup()
	{
		return getAttribute("Group");
	}

	public void setGroup(String group)
	{
		setAttribute("Group", group);
	}

	public String getRequired()
	{
		return getAttribute("Required");
	}

	public void setRequired(String required)
	{
		// Only values Util.isTrue accepts are stored, as the string true; anything else removes
		// the attribute.
		if (Util.isTrue(required))
			setAttribute("Required", "true");
		else
			removeAttribute("Required");
	}

	public String getMin()
	{
		// min, max, pattern and datatransform are stored under lowercase names, unlike the
		// capitalised names above.
		return getAttribute("min");
	}

	public void setMin(String min)
	{
		setAttribute("min", min);
	}

	public String getMax()
	{
		return getAttribute("max");
	}

	public void setMax(String max)
	{
		setAttribute("max", max);
	}

	public String getPattern()
	{
		return getAttribute("pattern");
	}

	public void setPattern(String pattern)
	{
		setAttribute("pattern", pattern);
	}

	public String getDataTransform()
	{
		return getAttribute("datatransform");
	}

	public void setDataTransform(String transform)
	{
		setAttribute("datatransform", transform);
	}
}
