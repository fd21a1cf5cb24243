/*
 * Soggetto subtype mapped to the _gpro_titolari table, adding one optional predefinito flag
 * column.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.util.Util;

@TableName(value = "_gpro_titolari")
public class Titolare extends Soggetto {

	private static final long serialVersionUID = -3047993922944485476L;
	
	@FieldName
	private Boolean predefinito = null;
		
	/**
	 * Reads the nullable flag through Util.isTrue so callers get a primitive boolean.
	 */
	public boolean isPredefinito(){
		return Util.isTrue(this.getPredefinito());
	}

	public Boolean getPredefinito() {
		return predefinito;
	}

	public void setPredefinito(Boolean predefinito) {
		this.predefinito = predefinito;
	}
	
	

}
