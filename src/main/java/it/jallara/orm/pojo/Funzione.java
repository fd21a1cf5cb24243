/*
 * Stores an entry of the _gpro_funzioni table with a required url, a position and a menu flag,
 * arranged as a tree through idSuper. getSuper loads the parent through FunzionePersister, and
 * getChildren asks the same persister for this entry's children.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.FunzionePersister;

import java.util.List;

@TableName("_gpro_funzioni")
public class Funzione extends Pojo
{
	private static final long serialVersionUID = -4291454407944954707L;

	@FieldName
	private Long idSuper = null;

	@FieldName(maxLength = 50, required = true)
	private String url = null;

	@FieldName
	private Integer posizione = null;

	@FieldName
	private Boolean menu = null;

	public Funzione getSuper()
	{
		return (Funzione) getNavigable("idSuper", getIdSuper(), FunzionePersister.getInstance());
	}

	public List<Funzione> getChildren()
	{
		return FunzionePersister.getInstance().getChildren(this);
	}

	public boolean hasChildren()
	{
		// Runs the full children query on each call just to test whether the list is empty.
		return !getChildren().isEmpty();
	}

	public Long getIdSuper()
	{
		return idSuper;
	}

	public void setIdSuper(Long idSuper)
	{
		this.idSuper = idSuper;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public Integer getPosizione()
	{
		return posizione;
	}

	public void setPosizione(Integer posizione)
	{
		this.posizione = posizione;
	}

	public Boolean getMenu()
	{
		return menu;
	}

	public void setMenu(Boolean menu)
	{
		this.menu = menu;
	}
}
