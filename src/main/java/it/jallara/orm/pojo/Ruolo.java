package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.util.Util;

/**
 * Ruolo assegnato agli account (_gpro_accountsruoli), alle funzioni (_gpro_funzioniruoli) e alle
 * autorizzazioni (_gpro_autorizzazioniruoli). Il nome e' obbligatorio perche' Account.hasRuolo lo
 * confronta senza controllo sul null.
 */
@TableName("_gpro_ruoli")
public class Ruolo extends Pojo {

	private static final long serialVersionUID = 3412572009070226590L;

	/**
	 * Required, up to 100 characters, because role checks compare it directly.
	 */
	@FieldName(maxLength = 100, required = true)
	private String nome = null;

	@FieldName
	private String descrizione = null;

	/**
	 * Un ruolo admin vede tutte le funzioni senza collegamenti espliciti.
	 */
	@FieldName(required = true)
	private Boolean admin = null;

	/**
	 * Roles are shown by name, with descrizione as the detail text.
	 */
	@Override
	public String getInfoLabel() {
		return this.getNome();
	}

	@Override
	public String getInfoDescription() {
		return this.getDescrizione();
	}

	/**
	 * Un admin null vale come non amministratore.
	 */
	public boolean isAdministrator() {
		return Util.isTrue(this.getAdmin());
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

	public Boolean getAdmin() {
		return this.admin;
	}

	public void setAdmin(Boolean admin) {
		this.admin = admin;
	}

}
