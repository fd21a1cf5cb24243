/*
 * Maps a row of wordpressmodelslocales that pairs a WordPress model id with one locale code; both
 * fields are required.
 */
package application.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;

@TableName("wordpressmodelslocales")
public class WordpressModelLocale extends Pojo {

	private static final long serialVersionUID = -2023280265491523776L;

	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////

	@FieldName(required=true)
	private Long idWordpressModel = null ;
	
	/**
	 * Limited to 5 characters by its annotation; the setter itself stores any string without
	 * checking it.
	 */
	@FieldName(required=true, maxLength=5)
	private String locale = null ;
	

	/////////////////////////////////////////////////////////////
	// GETTERS e SETTERS
	/////////////////////////////////////////////////////////////

	public Long getIdWordpressModel() {
		// There is no relation getter for the model, so only the raw idWordpressModel is kept.
		return idWordpressModel ;
	}
	
	public void setIdWordpressModel(Long idWordpressModel) {
		this.idWordpressModel = idWordpressModel ;
	}
	
	public String getLocale() {
		return locale ;
	}
	
	public void setLocale(String locale) {
		this.locale = locale ;
	}
	
	
} // class WordpressModelLocale
