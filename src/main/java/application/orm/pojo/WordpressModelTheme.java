package application.orm.pojo;

import application.util.AppSettings;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

/**
 * Theme of a WordPress model: either a file in the theme repository or a plain code name.
 */
@TableName("wordpressmodelsthemes")
public class WordpressModelTheme extends Pojo {

	private static final long serialVersionUID = -53587132190868947L;

	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////

	@FieldName(required=true)
	private Long idWordpressModel = null ;
	
	/**
	 * Up to 255 characters, as the column: a code name or a file name used in getPath.
	 */
	@FieldName(required=true, maxLength=255)
	private String theme = null ;
	
	@FieldName(required=true)
	private Boolean file = null ;
	

	/////////////////////////////////////////////////////////////
	// BUSINESS LOGIC
	/////////////////////////////////////////////////////////////

	/*
	 * Controlla se questo theme è caricato come file di cui conosco il path
	 * su disco oppure è una sola sigla testuale
	 */
	public boolean isFile() {
		return Util.isTrue(this.getFile());
	}
	
	/*
	 * Restituisce il path del theme o la sola sigla testuale se 
	 * questo theme non è un file a disposizione di questa applicazione
	 */
	public String getPath() {
		// A null file flag counts as not a file, so the raw theme value is returned.
		if (!this.isFile()) {
			return this.getTheme();
		} else {
			// Joins the repository path and the theme with "/", e.g. <repo>/abc.
			return AppSettings.getPathWordpressRepositoryThemes().concat("/").concat(this.getTheme());
		}
	} // getPath()

	
	/////////////////////////////////////////////////////////////
	// GETTERS e SETTERS
	/////////////////////////////////////////////////////////////
	
	public Long getIdWordpressModel() {
		return idWordpressModel;
	}

	public void setIdWordpressModel(Long idWordpressModel) {
		this.idWordpressModel = idWordpressModel;
	}

	public Boolean getFile() {
		return file;
	}

	public void setFile(Boolean file) {
		this.file = file;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}
	
	
} // class WordpressModelTheme
