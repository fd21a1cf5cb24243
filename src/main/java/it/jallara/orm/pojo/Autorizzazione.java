package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Autorizzazione concessa ai ruoli tramite _gpro_autorizzazioniruoli. Account.hasAutorizzazione
 * confronta il codice (es. MASTERSQL, BACKUPADV, WORDPRESS) oppure il nome, quindi il nome e'
 * obbligatorio.
 *
 * @see AutorizzazioneRuolo
 */
@TableName("_gpro_autorizzazioni")
public class Autorizzazione extends Pojo {

	/**
	 * The ID is fixed so that serialized instances stay readable.
	 */
	private static final long serialVersionUID = -6579058720559883359L;

	/**
	 * Optional, up to 50 characters. When it is null, only the name can match in
	 * hasAutorizzazione.
	 */
	@FieldName(maxLength = 50)
	private String codice = null;

	@FieldName(maxLength = 100, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	@Override
	public String getInfoLabel() {
		// Uses the required name, so the label is always set on a saved row.
		return this.getNome();
	}

	@Override
	public String getInfoDescription() {
		return this.getDescrizione();
	}

	public String getCodice() {
		return this.codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getNome() {
		return this.nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getDescrizione() {
		return this.descrizione;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}

}
