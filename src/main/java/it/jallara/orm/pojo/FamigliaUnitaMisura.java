package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Famiglia di unita' di misura, a cui le UnitaMisura si legano con idFamiglia. Codice e nome sono
 * limitati a 25 e 200 caratteri come in UnitaMisura; solo il nome e' obbligatorio.
 */
@TableName("_gpro_famiglieunitamisura")
public class FamigliaUnitaMisura extends Pojo
{
	/**
	 * The ID is fixed so that serialized instances stay readable.
	 */
	private static final long serialVersionUID = -1972906539613593708L;

	/**
	 * Optional. At 25 characters it keeps the same limit as the UnitaMisura codes.
	 */
	@FieldName (maxLength = 25)
	private String codice = null;

	@FieldName (maxLength = 200, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;

	@Override
	public String getInfoLabel()
	{
		// Label and description come from nome and descrizione. Only nome is required.
		return getNome();
	}

	@Override
	public String getInfoDescription()
	{
		return getDescrizione();
	}

	public String getCodice()
	{
		return codice;
	}

	public void setCodice(String codice)
	{
		this.codice = codice;
	}

	public String getNome()
	{
		return nome;
	}

	public void setNome(String nome)
	{
		this.nome = nome;
	}

	public String getDescrizione()
	{
		return descrizione;
	}

	public void setDescrizione(String descrizione)
	{
		this.descrizione = descrizione;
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
