package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;

/**
 * Traduzione di una Key in una lingua. Come Key sta sulla connessione TRANSLATIONS; il
 * TranslationPersister indica comunque la chiave di connessione esplicita.
 */
@TableName(connectionKey = "TRANSLATIONS", value = "translations")
public class Translation extends Pojo
{
	private static final long serialVersionUID = 2550406472720075338L;

	/**
	 * Required link to the Key row being translated, on the same connection.
	 */
	@FieldName (required = true)
	private Long idKey = null;

	/**
	 * Codice lingua di due lettere, come Locale.getLanguage().
	 */
	@FieldName (maxLength = 5, required = true)
	private String language = null;

	/**
	 * Optional. A null value is a language row with no text yet.
	 */
	@FieldName
	private String value = null;

	public Long getIdKey()
	{
		return idKey;
	}

	public void setIdKey(Long idKey)
	{
		this.idKey = idKey;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
