/*
 * Renders an image element, or, with embedded true, writes the file's text content in its place.
 * startTag resolves icon names into src, srchover and srcactive, optionally masks those URLs and
 * prints any embedded content. HtmlTag then prints the self-closing tag with the resolved sources,
 * and outTag suppresses that tag for embedded images.
 */
package it.jallara.taglib.html;

import it.jallara.icon.IconMapper;
import it.jallara.taglib.HtmlTag;
import it.jallara.util.Util;

import javax.servlet.jsp.JspException;

public class ImgTag extends HtmlTag {

	private static final long serialVersionUID = 3117139802386168971L;

	public ImgTag() {
		// These are control attributes only; src, srchover, srcactive, height and width still
		// print on the element.
		addNotHtmlAttributes("folder", "icon", "iconhover", "iconactive", "mask", "embedded");
	}

	@Override
	public String getTagName() {
		return "img";
	}

	@Override
	public boolean isShortClose() {
		return true;
	}

	@Override
	public boolean outTag() {
		// Embedded images print no tag at all, and because the tag is self-closing, endTag prints
		// nothing either.
		return Util.isTrue(getEmbedded()) ? false : super.outTag();
	}

	@Override
	public int startTag() throws JspException {
		// Each source is taken from its icon only when no explicit value was given; e.g. icon
		// "save" with no src sets src from IconMapper.
		if (Util.isEmpty(getSrc()) && !Util.isEmpty(getIcon()))
			setSrc(IconMapper.getSrc(getRequest(), getIcon()));
		if (Util.isEmpty(getSrchover()) && !Util.isEmpty(getIconhover()))
			setSrchover(IconMapper.getSrc(getRequest(), getIconhover()));
		if (Util.isEmpty(getSrcactive()) && !Util.isEmpty(getIconactive()))
			setSrcactive(IconMapper.getSrc(getRequest(), getIconactive()));
		// Only non-empty sources are masked, so an absent hover or active source stays absent.
		if (Util.isTrue(getMask())) {
			if (!Util.isEmpty(getSrc()))
				setSrc(Util.maskUrl(getSrc()));
			if (!Util.isEmpty(getSrcactive()))
				setSrcactive(Util.maskUrl(getSrcactive()));
			if (!Util.isEmpty(getSrchover()))
				setSrchover(Util.maskUrl(getSrchover()));
		}
		// embedded images are written inline from the file content instead of an <img> tag
		if (Util.isTrue(getEmbedded()))
			print(Util.getTextFileContent(Util.getRealPath(getSrc())));
		// Called last so the printed attributes carry the resolved and masked sources, and key
		// attributes such as altkey are translated first.
		return super.startTag();
	}

	public String getHeight() {
		return getAttribute("Height");
	}

	public void setHeight(String value) {
		setAttribute("Height", value);
	}

	public String getWidth() {
		return getAttribute("Width");
	}

	public void setWidth(String value) {
		setAttribute("Width", value);
	}

	public String getFolder() {
		return getAttribute("Folder");
	}

	public void setFolder(String value) {
		setAttribute("Folder", value);
	}

	public String getIcon() {
		return getAttribute("Icon");
	}

	public void setIcon(String value) {
		setAttribute("Icon", value);
	}

	public String getSrchover() {
		return getAttribute("srchover");
	}

	public void setSrchover(String value) {
		// Attribute names are lower-cased when stored and when read, so "Srchover" here and
		// "srchover" in getSrchover name the same attribute.
		setAttribute("Srchover", value);
	}

	public String getIconhover() {
		return getAttribute("Iconhover");
	}

	public void setIconhover(String value) {
		setAttribute("Iconhover", value);
	}

	public String getSrcactive() {
		return getAttribute("srcactive");
	}

	public void setSrcactive(String value) {
		setAttribute("srcactive", value);
	}

	public String getIconactive() {
		return getAttribute("Iconactive");
	}

	public void setIconactive(String value) {
		setAttribute("Iconactive", value);
	}

	public String getMask() {
		return getAttribute("Mask");
	}

	public void setMask(String value) {
		setAttribute("Mask", value);
	}

	public String getEmbedded() {
		return getAttribute("Embedded");
	}

	public void setEmbedded(String value) {
		setAttribute("Embedded", value);
	}

	public String getDownload() {
		return getAttribute("Download");
	}

	public void setDownload(String value) {
		setAttribute("Download", value);
	}
}
