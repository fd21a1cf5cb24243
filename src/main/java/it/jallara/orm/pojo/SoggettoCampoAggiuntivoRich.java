/*
 * Adds a codice column on top of SoggettoCampoAggiuntivo, annotated with @FieldName like the
 * inherited mapped fields.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;

public class SoggettoCampoAggiuntivoRich extends SoggettoCampoAggiuntivo {

	private static final long serialVersionUID = -2370701345059233876L;

	@FieldName
	private String codice = null;

	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

}
