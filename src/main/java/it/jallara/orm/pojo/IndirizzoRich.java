/*
 * Subclass of Indirizzo that only adds a serialVersionUID.
 */
package it.jallara.orm.pojo;

public class IndirizzoRich extends Indirizzo
{
	private static final long serialVersionUID = 1869247002481679041L;
}
