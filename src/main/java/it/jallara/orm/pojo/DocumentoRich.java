/*
 * Abstract Documento subclass that only adds a serialVersionUID.
 */
package it.jallara.orm.pojo;

public abstract class DocumentoRich extends Documento
{
	private static final long serialVersionUID = 2505802557978980153L;
}
