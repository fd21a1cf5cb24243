/*
 * Pairs a Funzione with a Ruolo in the _gpro_funzioniruoli table, and both ids are required.
 * getFunzione and getRuolo load each side from its own persister through getNavigable, keyed by
 * the id field names.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.persister.FunzionePersister;
import it.jallara.orm.persister.RuoloPersister;

@TableName("_gpro_funzioniruoli")
public class FunzioneRuolo extends Pojo
{
	private static final long serialVersionUID = 4088370351690977786L;

	@FieldName(required = true)
	private Long idFunzione = null;

	@FieldName(required = true)
	private Long idRuolo = null;

	public Funzione getFunzione()
	{
		return (Funzione) getNavigable("idFunzione", getIdFunzione(), FunzionePersister.getInstance());
	}

	public Ruolo getRuolo()
	{
		return (Ruolo) getNavigable("idRuolo", getIdRuolo(), RuoloPersister.getInstance());
	}

	public Long getIdRuolo()
	{
		return idRuolo;
	}

	public void setIdRuolo(Long idRuolo)
	{
		this.idRuolo = idRuolo;
	}

	public Long getIdFunzione()
	{
		return idFunzione;
	}

	public void setIdFunzione(Long idFunzione)
	{
		this.idFunzione = idFunzione;
	}
}
