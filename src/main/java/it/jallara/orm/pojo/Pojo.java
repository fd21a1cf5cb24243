/*
 * Base class for the records in this package: it holds a nullable id, a checked flag, a per-key
 * cache of related records and overridable hooks. Subclasses supply getInfoLabel and
 * getInfoDescription. The final toString, getInfoValue, getInfoLabelDescription and the
 * request-taking variants all route back to those two methods.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.Persister;
import it.jallara.util.Util;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class Pojo implements Serializable, Cloneable
{
	private static final long serialVersionUID = 7511707880080280168L;

	private Long id				= null;					// (long) richiesto, identificativo univoco del pojo
	
	private Boolean checked		= null;					// (boolean) default false

	// navigables === insieme di pojo in diretta relazione con questo pojo, ma persistiti su tabella separata
	private Map<String, Pojo> navigables = null;

	// costruttore
	public Pojo()
	{
		// init runs before subclass field initializers. A field that an override of init sets is
		// then reset by its own explicit initializer, such as = null.
		this.init();
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone copies fields shallowly, so a clone shares the same navigables map as its
		// original.
		return super.clone();
	}

	public boolean isStored()
	{
		// Only a positive id counts as stored; a null, 0 or negative id does not.
		if (this.getId() != null && this.getId() > 0) return true;
		return false;
	}

	protected void init()
	{
	}

	public void preSave()
	{
	}

	public void postSave()
	{
	}

	@Override
	public final String toString()
	{
		return this.getInfoLabel();
	}

	public String getInfoLabel()
	{
		return null;
	}

	public String getInfoValue()
	{
		return this.getInfoLabel();
	}

	public String getInfoDescription()
	{
		return null;
	}

	public String getInfoLabelDescription()
	{
		String description = this.getInfoDescription();
		// Newlines in the description become spaces before it is joined to the label with the
		// separator " - ".
		if (!Util.isEmpty(description)) description = description.replace("\n", " ");
		return Util.joinNotEmpty(" - ", this.getInfoLabel(), description);
	}

	public String getInfoLabel(HttpServletRequest request)
	{
		return this.getInfoLabel();
	}

	public String getInfoValue(HttpServletRequest request)
	{
		return this.getInfoValue();
	}

	public String getInfoDescription(HttpServletRequest request)
	{
		return this.getInfoDescription();
	}

	public boolean isChecked()
	{
		return Util.isTrue(this.getChecked());
	}

	public synchronized Pojo getNavigable(String key, Long navigableId, Persister<? extends Pojo> persister)
	{
		// A null id returns at once without touching the persister. An empty key bypasses the
		// cache and queries the persister on every call.
		if (navigableId == null) return null;

		if (key == null || Util.isEmpty(key)) return persister.getByPrimaryKey(navigableId);
		
		if (this.navigables == null)
			this.navigables = new HashMap<String, Pojo>();

		Pojo navigable = this.navigables.get(key);
		// The cached record is reused only while its id matches navigableId. Changing the owner's
		// foreign id therefore forces a reload, and so does a cached null.
		if (navigable == null || navigable.getId() == null || !navigable.getId().equals(navigableId))
		{
			navigable = persister.getByPrimaryKey(navigableId);
			this.navigables.put(key, navigable);
		}
		return navigable;
	}

	public Object getByName(String fieldName)
	{
		try
		{
			Method m = Util.getGetterMethod(this.getClass(), fieldName);
			return m.invoke(this);
		}
		catch (Exception e)
		{}
		return null;
	}

	//
	// Getters/Setters
	//
	public Boolean getChecked()
	{
		return checked;
	}

	public void setChecked(Boolean checked)
	{
		this.checked = checked;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}
}
