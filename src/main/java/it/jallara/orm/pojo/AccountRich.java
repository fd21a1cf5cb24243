package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.util.Util;

/**
 * Rappresenta i dati di login di un soggetto all'interno della web application
 * 
 * @see Soggetto
 */
public class AccountRich extends Account {

	private static final long serialVersionUID = -5232464982225119095L;

	/**
	 * This value is loaded with the row but is not marked required and is not part of the
	 * account's own columns.
	 */
	@FieldName()
	private String soggettoNominativo = null;

	@Override
	public String getInfoLabel() {
		// Util.trim is applied to the nominativo only. The result has the form "nominativo -
		// username", for example "Rossi Mario - mrossi".
		return Util.trim(this.getSoggettoNominativo()).concat(" - ").concat(this.getUsername());
	}

	/**
	 * @return nominativo del Soggetto componente per l'Account
	 */
	public String getSoggettoNominativo() {
		return soggettoNominativo;
	}

	/**
	 * @param soggettoNominativo nominativo del Soggetto componente per l'Account da settare
	 */
	public void setSoggettoNominativo(String soggettoNominativo) {
		this.soggettoNominativo = soggettoNominativo;
	}

}
