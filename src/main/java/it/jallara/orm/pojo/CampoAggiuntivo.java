package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Tabella dei campi aggiuntivi, identificati da un codice
 */
@TableName("_gpro_campiAggiuntivi")
public class CampoAggiuntivo extends Pojo {

	private static final long serialVersionUID = -7600276795327464505L;

	/**
	 * The codice identifies the extra field. It is required and holds at most 100 characters.
	 */
	@FieldName(maxLength = 100, required = true)
	private String codice = null;

	/**
	 * @return the codice
	 */
	public String getCodice() {
		return this.codice;
	}

	/**
	 * @param codice the codice to set
	 */
	public void setCodice(String codice) {
		this.codice = codice;
	}

}
