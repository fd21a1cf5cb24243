/*
 * Request bean for help pages that adds an optional edit flag to the inherited Help bean. The help
 * servlet reads this flag to choose between the edit page and the default page.
 */
package it.jallara.servlet.help;

import it.jallara.orm.pojo.Help;
import it.jallara.servlet.HttpServletBean;
import it.jallara.util.Util;

public class HelpBean extends HttpServletBean<Help> {
	
	private static final long serialVersionUID = -2167381211660873169L;

	private Boolean edit = null;

	public HelpBean() {
		super(Help.class);
	}
		
	@Override
	public String getPojoNameKeySingular() {
		return null;
	}

	@Override
	public String getPojoNameKeyPlural() {
		return null;
	}		
	
	public boolean isEdit() {
		return Util.isTrue(this.getEdit());
	}

	public Boolean getEdit() {
		return edit;
	}

	public void setEdit(Boolean edit) {
		this.edit = edit;
	}
	
	
}
