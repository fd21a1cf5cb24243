/*
 * Holds a help entry of the _gpro_helps table with a required text, an optional title and a short
 * key, nested through idSuper. Children are looked up by this entry's id through HelpFinder.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.HelpFinder;
import it.jallara.orm.persister.HelpPersister;
import it.jallara.util.Util;

import java.util.List;

@TableName("_gpro_helps")
public class Help extends Pojo
{
	private static final long serialVersionUID = 6245073078256899838L;

	@FieldName
	private Long idSuper = null;

	@FieldName(maxLength = 25)
	private String chiave = null;

	@FieldName(maxLength = 100)
	private String titolo = null;

	@FieldName(required = true)
	private String testo = null;

	public Help getSuper()
	{
		return (Help) getNavigable("super", getIdSuper(), HelpPersister.getInstance());
	}

	public List<HelpRich> getChildren()
	{
		return HelpFinder.getInstance().getChildren(getId());
	}

	@Override
	public String getInfoLabel()
	{
		// Uses the title, falling back to the text through Util.coalesce, then cuts it with
		// Util.truncate at a limit of 100; a help with no title thus shows the start of its text.
		return Util.truncate(Util.coalesce(getTitolo(), getTesto()), 100);
	}

	public Long getIdSuper()
	{
		return idSuper;
	}

	public void setIdSuper(Long idSuper)
	{
		this.idSuper = idSuper;
	}

	public String getTesto()
	{
		return testo;
	}

	public void setTesto(String testo)
	{
		this.testo = testo;
	}

	public String getTitolo()
	{
		return titolo;
	}

	public void setTitolo(String titolo)
	{
		this.titolo = titolo;
	}

	public String getChiave()
	{
		return chiave;
	}

	public void setChiave(String chiave)
	{
		this.chiave = chiave;
	}
}
