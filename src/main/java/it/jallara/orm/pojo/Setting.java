package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Impostazione code/value; SettingPersister.getByCode la cerca per colonna code, che quindi e'
 * unica.
 */
@TableName("_gpro_settings")
public class Setting extends Pojo {

	private static final long serialVersionUID = 6613457743586616831L;

	/**
	 * Required lookup key, up to 100 characters. A duplicate code would make getByCode ambiguous.
	 */
	@FieldName(maxLength = 100, required = true)
	private String code = null;

	/**
	 * Testo libero: anche liste su piu' righe e comandi di shell.
	 */
	@FieldName
	private String value = null;

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
