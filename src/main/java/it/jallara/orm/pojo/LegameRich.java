/*
 * Subclass of Legame that only adds a serialVersionUID.
 */
package it.jallara.orm.pojo;

public class LegameRich extends Legame
{
	private static final long serialVersionUID = 6340321606675701015L;
}
