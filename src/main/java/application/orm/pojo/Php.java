/*
 * Maps a row of the phps table describing a PHP version by a code of at most 4 characters, a
 * version string of at most 5, and an installed flag.
 */
package application.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

@TableName("phps")
public class Php extends Pojo {

	private static final long serialVersionUID = 504975193327584692L;
	
	@FieldName(required = true, maxLength=4)
	private String codice = null;
	
	@FieldName(required = true, maxLength=5)
	private String versione = null;

	@FieldName(required = true)
	private Boolean installato = null;
	
	// business
	@Override
	public String getInfoLabel() {
		// Labels the record by versione, not by codice.
		return getVersione();
	}
	
	public boolean isInstallato()
	{
		// Util.is reduces the nullable installato Boolean to a primitive result.
		return Util.is(getInstallato());
	}
	
	// getter and setter
	public String getCodice() {
		return codice;
	}

	public void setCodice(String codice) {
		this.codice = codice;
	}

	public String getVersione() {
		return versione;
	}

	public void setVersione(String versione) {
		this.versione = versione;
	}

	public Boolean getInstallato() {
		return installato;
	}

	public void setInstallato(Boolean installato) {
		this.installato = installato;
	}
	
}
