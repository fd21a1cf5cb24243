/*
 * Renders a <button> with an optional image and caption as its content. startTag fixes the type
 * and the invert class before HtmlTag prints the opening tag, then resolves an icon to an image
 * source and prints image and caption, swapping their order when invert is true. The inherited
 * endTag closes the button.
 */
package it.jallara.taglib.html;

import it.jallara.icon.IconMapper;
import it.jallara.taglib.HtmlTag;
import it.jallara.util.Util;

import javax.servlet.jsp.JspException;

public class ButtonTag extends HtmlTag {

	private static final long serialVersionUID = -7557540625836177073L;

	public ButtonTag() {
		// src is only used for the inner <img>, so it is kept off the button element.
		addNotHtmlAttributes("src", "icon", "invert");
	}

	@Override
	public String getTagName() {
		return "button";
	}

	@Override
	public boolean isShortClose() {
		return false;
	}

	@Override
	public int startTag() throws JspException {
		boolean invert = Util.isTrue(getInvert());
		// A missing type defaults to button.
		if (Util.isEmpty(getType()))
			setType("button");
		setClassname(Util.trim(getClassname()).concat(invert ? " gpro-invert" : "").trim());
		int v=super.startTag();
		// Resolving the icon after the opening tag is printed works because src is excluded from
		// the element's attributes.
		if (Util.isEmpty(getSrc()) && !Util.isEmpty(getIcon()))
			setSrc(IconMapper.getSrc(getRequest(), getIcon()));
		boolean drawImg = !Util.isEmpty(getSrc());
		boolean drawCaption = !Util.isEmpty(getCaption());
		// Inverted order puts the caption span before the image; e.g. caption "Save" with an icon
		// prints <span>Save</span><img ... />.
		if (invert) {
			if (drawCaption) {
				print("<span>");
				print(getCaption());
				print("</span>");
			}
			if (drawImg)
				print("<img src=\"" + Util.encodeHTML(Util.trim(getSrc())) + "\" />");
		} else {
			if (drawImg)
				print("<img src=\"" + Util.encodeHTML(Util.trim(getSrc())) + "\" />");
			if (drawCaption) {
				print("<span>");
				print(getCaption());
				print("</span>");
			}
		}
		return v;
	}

	public String getIcon() {
		return getAttribute("Icon");
	}

	public void setIcon(String value) {
		setAttribute("Icon", value);
	}

	public String getGroup() {
		return getAttribute("Group");
	}

	public void setGroup(String value) {
		setAttribute("Group", value);
	}

	public String getType() {
		return getAttribute("Type");
	}

	public void setType(String value) {
		// Only button, reset or submit are kept; any other value, e.g. "foo", is stored as
		// "button".
		if (Util.inIgnoreCase(value, "button", "reset", "submit"))
			setAttribute("Type", value);
		else
			setAttribute("Type", "button");
	}

	public String getDisabled() {
		return getAttribute("Disabled");
	}

	public void setDisabled(String value) {
		// Truthy values are normalised to disabled="disabled"; any other value removes the
		// attribute so nothing is printed.
		if (Util.inIgnoreCase(value, "disabled", "true", "yes", "1", "on"))
			setAttribute("Disabled", "disabled");
		else
			removeAttribute("Disabled");
	}

	public String getInvert() {
		return getAttribute("Invert");
	}

	public void setInvert(String value) {
		setAttribute("Invert", value);
	}

	public String getDownload() {
		return getAttribute("Download");
	}

	public void setDownload(String value) {
		setAttribute("Download", value);
	}
	
	public String getCheckRequiredFields() {
		return getAttribute("CheckRequiredFields");
	}

	public void setCheckRequiredFields(String value) {
		setAttribute("CheckRequiredFields", value);
	}

	public String getValidation() {
		return getAttribute("Validation");
	}

	public void setValidation(String value) {
		setAttribute("Validation", value);
	}
}
