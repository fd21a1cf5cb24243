/*
 * Renders an <a> element whose content can be an image and a caption. startTag marks the link
 * clickable, resolves an icon to an image source, optionally masks the URLs, prints the opening
 * tag through HtmlTag and then the image and caption inside it; the inherited endTag closes the
 * link.
 */
package it.jallara.taglib.html;

import it.jallara.icon.IconMapper;
import it.jallara.taglib.HtmlTag;
import it.jallara.util.Util;

import javax.servlet.jsp.JspException;

public class ATag extends HtmlTag {

	private static final long serialVersionUID = -7557540625836177073L;

	public ATag() {
		// src becomes an inner <img> rather than an attribute of the link.
		addNotHtmlAttributes("src", "mask", "textonly");
	}

	@Override
	public String getTagName() {
		return "a";
	}

	@Override
	public boolean isShortClose() {
		return false;
	}

	@Override
	public int startTag() throws JspException {
		// E.g. class "btn" becomes "btn gpro-clickable".
		setClassname(Util.trim(getClassname()).concat(" gpro-clickable").trim());
		if (Util.isEmpty(getSrc()) && !Util.isEmpty(getIcon())) {
			setSrc(IconMapper.getSrc(getRequest(), getIcon()));
		}
		if (Util.isTrue(getMask())) {
			setSrc(Util.maskUrl(getSrc()));
			setHref(Util.maskUrl(getHref()));
		}
		// Every attribute is set above because the opening tag is printed here; the image and
		// caption follow so they sit inside the link.
		int v=super.startTag();
		if (!Util.isEmpty(getSrc()))
			print("<img src=\"" + Util.encodeHTML(Util.trim(getSrc())) + "\" />");
		if (!Util.isEmpty(getCaption())) {
			if(!Util.isTrue(getTextonly()))
				print("<span>");
			// The caption is printed without HTML encoding, wrapped in a span unless textonly is
			// true.
			print(getCaption());
			if(!Util.isTrue(getTextonly()))
			print("</span>");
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

	public String getHref() {
		return getAttribute("href");
	}

	public void setHref(String value) {
		setAttribute("href", value);
	}

	public String getTarget() {
		return getAttribute("target");
	}

	public void setTarget(String value) {
		setAttribute("target", value);
	}

	public String getMask() {
		return getAttribute("Mask");
	}

	public void setMask(String value) {
		setAttribute("Mask", value);
	}

	public String getTextonly() {
		return getAttribute("Textonly");
	}

	public void setTextonly(String value) {
		setAttribute("Textonly", value);
	}

	public String getDownload() {
		return getAttribute("Download");
	}

	public void setDownload(String value) {
		setAttribute("Download", value);
	}
}
