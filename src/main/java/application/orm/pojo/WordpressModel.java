package application.orm.pojo;

import application.orm.persister.WordpressModelLocaleFinder;
import application.orm.persister.WordpressModelPluginFinder;
import application.orm.persister.WordpressModelThemeFinder;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.orm.pojo.Pojo;

import java.util.List;

/**
 * WordPress model: the locales, themes and plugins installed on a new WordPress site. The 1:N
 * lists live in their own tables and are read through the finders by idWordpressModel.
 */
@TableName("wordpressmodels")
public class WordpressModel extends Pojo {

	/**
	 * The ID is fixed so that serialized instances stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 4699149745553885024L;

	/////////////////////////////////////////////////////////////
	// PROPRIETA'
	/////////////////////////////////////////////////////////////

	@FieldName(required=true, maxLength=100)
	private String nome = null ;

	/**
	 * Optional. getInfoDescription returns it, so it may be null.
	 */
	@FieldName
	private String descrizione = null ;

	@FieldName
	private String note = null ;


	/////////////////////////////////////////////////////////////
	// RELAZIONI 1:N
	/////////////////////////////////////////////////////////////

	// Locales del modello
	public List<WordpressModelLocaleRich> getLocales() {
		// Fetched through the finder on every call; nothing is cached in this object.
		return WordpressModelLocaleFinder.getInstance().getByWordpressModel(this);
	} // getLocales()

	// Plugins del modello
	public List<WordpressModelPluginRich> getPlugins() {
		// This runs a fresh query on every call, like getLocales. Callers that loop should keep
		// the list in a variable instead of calling the getter again.
		return WordpressModelPluginFinder.getInstance().getByWordpressModel(this);
	} // getPlugins()

	// Temi del modello
	public List<WordpressModelThemeRich> getThemes() {
		// This also runs a fresh query on every call. The finder selects rows by this model's id.
		return WordpressModelThemeFinder.getInstance().getByWordpressModel(this);
	} // getThemes()


	/////////////////////////////////////////////////////////////
	// BUSINESS
	/////////////////////////////////////////////////////////////

	@Override
	public String getInfoLabel() {
		// nome is the only required field, so it is used as the label.
		return getNome();
	}

	@Override
	public String getInfoDescription() {
		return getDescrizione();
	}


	/////////////////////////////////////////////////////////////
	// GETTERS e SETTERS
	/////////////////////////////////////////////////////////////

	public String getNome() {
		return nome ;
	}

	public void setNome(String nome) {
		this.nome = nome ;
	}

	public String getDescrizione() {
		return descrizione ;
	}

	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione ;
	}

	public String getNote() {
		return note ;
	}

	public void setNote(String note) {
		this.note = note ;
	}


} // class WordpressModel
