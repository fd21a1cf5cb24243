package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;

/**
 * Canali di contatto di un soggetto di qualsiasi tipo.<br>
 * 
 * @see Contatto per le informazioni
 */
public class ContattoRich extends Contatto {

	private static final long serialVersionUID = 1522846124179883346L;

	/**
	 * The subject's nominativo is carried with the contact for display and is not marked required.
	 */
	@FieldName()
	private String soggettoNominativo = null;

	/**
	 * @return the soggettoNominativo
	 */
	public String getSoggettoNominativo() {
		return this.soggettoNominativo;
	}

	/**
	 * @param soggettoNominativo the soggettoNominativo to set
	 */
	public void setSoggettoNominativo(String soggettoNominativo) {
		this.soggettoNominativo = soggettoNominativo;
	}

}
