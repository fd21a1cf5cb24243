/*
 * Maps a VAT rate row of _gpro_iva. It has an optional code of up to 25 characters, a required
 * name of up to 200, a free description and notes, and the rate as a nullable Double.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Aliquota IVA. Stessa forma di ModalitaPagamento (codice, nome, descrizione, note) piu' l'aliquota,
 * che IvaFinder confronta per uguaglianza solo quando non e' null.
 */
@TableName("_gpro_iva")
public class Iva extends Pojo
{
	private static final long serialVersionUID = -8662307718474894388L;

	@FieldName (maxLength = 25)
	private String codice = null;

	@FieldName (maxLength = 200, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@FieldName
	private String note = null;

	/**
	 * Boxed so that an unset rate stays null and is not read as zero. Double equality is exact, so
	 * a stored 22.0 does not match 22.000001.
	 */
	@FieldName
	private Double aliquota = null;

	/**
	 * Lists show the name, the one field flagged required.
	 */
	@Override
	public String getInfoLabel()
	{
		return getNome();
	}

	/**
	 * The description carries no required flag, so this may return null.
	 */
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

	public Double getAliquota()
	{
		return aliquota;
	}

	public void setAliquota(Double aliquota)
	{
		this.aliquota = aliquota;
	}
}
