package it.jallara.servlet;

import it.jallara.util.Util;

import java.io.Serializable;

/**
 * Pagina di risposta di uno step: cartella (anche con i segnaposto {SYSTEM}, {COMMON},
 * {ACTIONFOLDER}...), nome della JSP senza estensione e tipo (null = il tipo della richiesta).
 */
public class Page implements Serializable
{
	private static final long serialVersionUID = 3905385164571328913L;

	public static enum Type
	{
		HTML, XML, JSON, TEXT, SCRIPT, PDF, EXCEL, EMPTY
	}

	private String	folder	= null;
	private String	page	= null;
	private Type	type	= null;

	public Page(String page)
	{
		this(null, page, null);
	}

	public Page(String folder, String page)
	{
		this(folder, page, null);
	}

	/**
	 * Una cartella nulla o vuota diventa {ACTIONFOLDER}.
	 */
	public Page(String folder, String page, Type type)
	{
		// The folder is normalized here, so getFolder never returns null or an empty string.
		this.folder = Util.isEmpty(folder) ? "{ACTIONFOLDER}" : folder;
		this.page = page;
		this.type = type;
	}

	/**
	 * Il tipo per nome, senza distinzione tra maiuscole e minuscole; null per un nome nullo, vuoto
	 * o sconosciuto.
	 */
	public static Type getTypeByName(String name)
	{
		if (Util.isEmpty(name)) return null;
		try
		{
			// The name is trimmed and upper-cased first, so " json " maps to JSON. valueOf throws
			// on an unknown name, which is turned into null below.
			return Type.valueOf(name.trim().toUpperCase());
		}
		catch (IllegalArgumentException e)
		{
			return null;
		}
	}

	public String getFolder()
	{
		return folder;
	}

	public String getPage()
	{
		return page;
	}

	public Type getType()
	{
		return type;
	}
}
