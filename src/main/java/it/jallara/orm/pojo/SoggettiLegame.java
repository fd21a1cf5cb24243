/*
 * Links two Soggetto records through a Legame, storing three required ids and an optional note.
 * The getters for the Legame and for each Soggetto resolve their ids lazily through
 * Pojo.getNavigable, using persisters obtained from getInstance.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.LegamePersister;
import it.jallara.orm.persister.SoggettoPersister;

@TableName("_gpro_soggettilegami")
public class SoggettiLegame extends Pojo
{
	private static final long serialVersionUID = -8768959951246109019L;

	@FieldName (required = true)
	private Long idLegame = null;

	@FieldName (required = true)
	private Long idSoggetto1 = null;

	@FieldName (required = true)
	private Long idSoggetto2 = null;

	@FieldName
	private String note = null;

	public Legame getLegame()
	{
		return (Legame) this.getNavigable("legame", this.getIdLegame(), LegamePersister.getInstance());
	}

	public Soggetto getSoggetto1()
	{
		// soggetto1 and soggetto2 use separate cache keys. Loading one therefore never evicts the
		// other, even though both go through SoggettoPersister.
		return (Soggetto) this.getNavigable("soggetto1", this.getIdSoggetto1(), SoggettoPersister.getInstance());
	}

	public Soggetto getSoggetto2()
	{
		return (Soggetto) this.getNavigable("soggetto2", this.getIdSoggetto2(), SoggettoPersister.getInstance());
	}

	public Long getIdLegame()
	{
		return idLegame;
	}

	public void setIdLegame(Long idLegame)
	{
		this.idLegame = idLegame;
	}

	public Long getIdSoggetto1()
	{
		return idSoggetto1;
	}

	public void setIdSoggetto1(Long idSoggetto1)
	{
		this.idSoggetto1 = idSoggetto1;
	}

	public Long getIdSoggetto2()
	{
		return idSoggetto2;
	}

	public void setIdSoggetto2(Long idSoggetto2)
	{
		this.idSoggetto2 = idSoggetto2;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}
}
