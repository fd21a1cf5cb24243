/*
 * Base for tags that render a single HTML element from their attribute map. startTag first turns
 * the translation-key attributes into their text attributes and the mapping into a name. Then,
 * when outTag allows, it prints the opening tag with every attribute not on the exclusion list,
 * and endTag prints the closing tag unless the element is self-closing. Subclasses supply the tag
 * name and the self-closing choice, extend the exclusion list in their constructors, and set
 * derived attributes before calling super.startTag, because the opening tag is written there.
 */
package it.jallara.taglib;

import it.jallara.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.jsp.JspException;

public abstract class HtmlTag extends BaseTag {

	private static final long serialVersionUID = -8837698640759933241L;

	/**
	 * Element name printed by the parameterless printOpenTag and printCloseTag overloads.
	 */
	public abstract String getTagName();

	/**
	 * True for elements written as <name ... /> with no closing tag; startTag and endTag both
	 * consult it, so it must give the same answer for both calls.
	 */
	public abstract boolean isShortClose();

	/**
	 * Subclasses return false to suppress both the opening and the closing tag while the rest of
	 * startTag still runs.
	 */
	public boolean outTag() {
		return true;
	}

	/**
	 * Attribute names kept off the printed element, compared case-insensitively by isHtml;
	 * subclass constructors append to it after this constructor has added the shared entries.
	 */
	private List<String> notHtmlAttributes = null;

	public HtmlTag() {
		notHtmlAttributes = new ArrayList<String>();
		// These are control attributes read by startTag or by subclasses, so printAttributes skips
		// them.
		addNotHtmlAttributes("key", "mapping", "icon", "titlekey", "tooltipkey", "altkey", "captionkey");
	}

	protected void addNotHtmlAttributes(String... attributes) {
		for (String attribute : attributes) {
			notHtmlAttributes.add(attribute);
		}
	}

	/**
	 * Linear case-insensitive scan, so a stored key "Titlekey" matches the entry "titlekey" and is
	 * excluded; duplicate entries do no harm.
	 */
	private boolean isHtml(String attribute) {
		for (String att : notHtmlAttributes) {
			if (att.equalsIgnoreCase(attribute)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Every printOpenTag overload ends here; e.g. tag "img" with src "a.png" and shortclose true
	 * prints <img src="a.png" />.
	 */
	protected void printOpenTag(String tagname, boolean shortclose) {
		print("<");
		print(tagname);
		printAttributes();
		if (shortclose)
			print(" />");
		else
			print(">");
	}

	protected void printOpenTag(boolean shortclose) {
		printOpenTag(getTagName(), shortclose);
	}

	/**
	 * Defaults to a normal open tag that needs a matching close.
	 */
	protected void printOpenTag(String tagname) {
		printOpenTag(tagname, false);
	}

	protected void printOpenTag() {
		printOpenTag(getTagName());
	}

	protected void printCloseTag(String tagname) {
		print("</");
		print(tagname);
		print(">");
	}

	protected void printCloseTag() {
		printCloseTag(getTagName());
	}

	/**
	 * The name is lowercased and the value trimmed and HTML-encoded, so "Title" with " a<b "
	 * prints as title="a&lt;b".
	 */
	protected void printAttribute(String name, String value) {
		print(" ");
		print(name.toLowerCase());
		print("=\"");
		print(Util.encodeHTML(Util.trim(value)));
		print("\"");
	}

	protected void printAttribute(String name) {
		printAttribute(name, getAttribute(name));
	}

	/**
	 * Skips the attribute entirely when Util.isEmpty reports the value empty, so no bare attr=""
	 * is printed.
	 */
	protected void printAttributeIfValued(String name, String value) {
		if (!Util.isEmpty(value))
			printAttribute(name, value);
	}

	protected void printAttributeIfValued(String name) {
		printAttributeIfValued(name, getAttribute(name));
	}

	/**
	 * Walks the keys from getAttributes in the order it returns them, printing each non-excluded
	 * key that has a value.
	 */
	protected void printAttributes() {
		for (String key : getAttributes()) {
			if (isHtml(key))
				printAttributeIfValued(key);
		}
	}

	@Override
	public int startTag() throws JspException {
		// Keys are resolved before the open tag is printed so the translated Title, Tooltip, Alt
		// and Caption appear on it; a title given directly is overwritten when titlekey is also
		// set.
		if (!Util.isEmpty(getTitlekey()))
			setTitle(translate(getTitlekey()));
		if (!Util.isEmpty(getTooltipkey()))
			setTooltip(translate(getTooltipkey()));
		if (!Util.isEmpty(getAltkey()))
			setAlt(translate(getAltkey()));
		if (!Util.isEmpty(getCaptionkey()))
			setCaption(translate(getCaptionkey()));

		// E.g. mapping "customer" becomes name="bean__customer", replacing any name given
		// directly, while mapping itself stays off the element.
		if (!Util.isEmpty(getMapping()))
			setName("bean__" + getMapping());
		if (outTag())
			printOpenTag(isShortClose());
		// The body is evaluated after the opening tag, so nested content lands inside the element.
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public int endTag() throws JspException {
		// Self-closing elements were finished in startTag, so nothing is printed for them; an
		// <img> gets no </img>.
		if (outTag() && !isShortClose())
			printCloseTag();
		return SKIP_BODY;
	}

	/**
	 * 
	 * 
	 * 
	 * COMMON ATTRIBUTES
	 * 
	 * 
	 * 
	 */

	public String getClassname() {
		// Accessors store under the capitalised name shown, and printAttribute lowercases it on
		// output, so "Class" prints as class="...".
		return getAttribute("Class");
	}

	public void setClassname(String value) {
		setAttribute("Class", value);
	}

	public String getId() {
		return getAttribute("Id");
	}

	public void setId(String value) {
		setAttribute("Id", value);
	}

	public String getName() {
		return getAttribute("name");
	}

	public void setName(String value) {
		setAttribute("name", value);
	}

	public String getStyle() {
		return getAttribute("Style");
	}

	public void setStyle(String value) {
		setAttribute("Style", value);
	}

	public String getTitle() {
		return getAttribute("Title");
	}

	public void setTitle(String value) {
		setAttribute("Title", value);
	}

	public String getTitlekey() {
		return getAttribute("Titlekey");
	}

	public void setTitlekey(String value) {
		setAttribute("Titlekey", value);
	}

	public String getTooltip() {
		return getAttribute("Tooltip");
	}

	public void setTooltip(String value) {
		setAttribute("Tooltip", value);
	}

	public String getTooltipkey() {
		return getAttribute("Tooltipkey");
	}

	public void setTooltipkey(String value) {
		setAttribute("Tooltipkey", value);
	}

	public String getTooltiphpos() {
		return getAttribute("Tooltiphpos");
	}

	public void setTooltiphpos(String value) {
		setAttribute("Tooltiphpos", value);
	}

	public String getTooltipvpos() {
		return getAttribute("Tooltipvpos");
	}

	public void setTooltipvpos(String value) {
		setAttribute("Tooltipvpos", value);
	}

	public String getAccesskey() {
		return getAttribute("Accesskey");
	}

	public void setAccesskey(String value) {
		setAttribute("Accesskey", value);
	}

	public String getTabindex() {
		return getAttribute("Tabindex");
	}

	public void setTabindex(String value) {
		setAttribute("Tabindex", value);
	}

	public String getAlt() {
		return getAttribute("Alt");
	}

	public void setAlt(String value) {
		setAttribute("Alt", value);
	}

	public String getAltkey() {
		return getAttribute("Altkey");
	}

	public void setAltkey(String value) {
		setAttribute("Altkey", value);
	}

	public String getSrc() {
		return getAttribute("Src");
	}

	public void setSrc(String value) {
		setAttribute("Src", value);
	}

	public String getCaptionkey() {
		return getAttribute("Captionkey");
	}

	public void setCaptionkey(String value) {
		setAttribute("Captionkey", value);
	}

	public String getCaption() {
		return getAttribute("Caption");
	}

	public void setCaption(String value) {
		setAttribute("Caption", value);
	}

	public String getRel() {
		return getAttribute("Rel");
	}

	public void setRel(String value) {
		setAttribute("Rel", value);
	}

	public String getLabel() {
		return getAttribute("Label");
	}

	public void setLabel(String value) {
		setAttribute("Label", value);
	}

	public String getDataBadge() {
		// Hyphenated names keep their hyphen and are only lowercased on output, giving
		// data-badge="...".
		return getAttribute("data-badge");
	}

	public void setDataBadge(String value) {
		setAttribute("data-badge", value);
	}
	
	public String getAction() {
		return getAttribute("action");
	}

	public void setAction(String value) {
		setAttribute("action", value);
	}
	
	public String getStep() {
		return getAttribute("step");
	}

	public void setStep(String value) {
		setAttribute("step", value);
	}
	
	public String getSound() {
		return getAttribute("sound");
	}

	public void setSound(String sound) {
		setAttribute("sound",sound);
	}
}
