package application.orm.pojo;

import application.util.AppSettings;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;
import it.jallara.util.Util;

/**
 * Plugin of a WordPress model: either a file in the plugin repository or a plain code name.
 */
@TableName("wordpressmodelsplugins")
public class WordpressModelPlugin extends Pojo {

	private static final long serialVersionUID = -4418159919855311940L;

	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////

	@FieldName(required=true)
	private Long idWordpressModel = null ;
	
	/**
	 * Up to 255 characters, as the column: a code name or a file name used in getPath.
	 */
	@FieldName(required=true, maxLength=255)
	private String plugin = null ;
	
	@FieldName(required=true)
	private Boolean file = null ;
	

	/////////////////////////////////////////////////////////////
	// BUSINESS LOGIC
	/////////////////////////////////////////////////////////////

	/*
	 * Controlla se questo plugin è caricato come file di cui conosco il path
	 * su disco oppure è una sola sigla testuale
	 */
	public boolean isFile() {
		return Util.isTrue(this.getFile());
	}
	
	/*
	 * Restituisce il path del plugin o la sola sigla testuale se 
	 * questo plugin non è un file a disposizione di questa applicazione
	 */
	public String getPath() {
		// A null file flag counts as not a file, so the raw plugin value is returned.
		if (!this.isFile()) {
			return this.getPlugin();
		} else {
			// Joins the repository path and the plugin with "/", e.g. <repo>/abc.
			return AppSettings.getPathWordpressRepositoryPlugins().concat("/").concat(this.getPlugin());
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

	public String getPlugin() {
		return plugin;
	}

	public void setPlugin(String plugin) {
		this.plugin = plugin;
	}
	
	
} // class WordpressModelPlugin
