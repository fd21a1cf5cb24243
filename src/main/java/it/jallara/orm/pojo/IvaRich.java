/*
 * Subclass of Iva that only adds a serialVersionUID.
 */
package it.jallara.orm.pojo;

public class IvaRich extends Iva
{
	private static final long serialVersionUID = -2849979502733648109L;
}
