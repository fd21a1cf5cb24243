/*
 * Maps a translation key of table keys on the TRANSLATIONS connection, holding a word, its bundle
 * and a note.
 */
package it.jallara.orm.pojo;

import it.jallara.orm.attribute.FieldName;
import it.jallara.orm.attribute.TableName;
import it.jallara.util.Util;

@TableName(connectionKey = "TRANSLATIONS", value = "keys")
public class Key extends Pojo
{
	private static final long serialVersionUID = -2820788741145620770L;

	@FieldName
	private String word = null;

	@FieldName
	private String bundle = null;

	@FieldName
	private String note = null;

	public Key()
	{
		// Sets the bundle through setBundle so the initial value gets the same handling as later
		// ones.
		setBundle("");
	}

	public String getWord()
	{
		return word;
	}

	public void setWord(String word)
	{
		this.word = word;
	}

	public String getBundle()
	{
		return bundle;
	}

	public void setBundle(String bundle)
	{
		// Every bundle goes through Util.trim before it is stored.
		this.bundle = Util.trim(bundle);
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}
}
