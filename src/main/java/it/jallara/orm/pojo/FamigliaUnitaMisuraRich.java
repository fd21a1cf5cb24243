/*
 * Subclass of FamigliaUnitaMisura that only adds a serialVersionUID.
 */
package it.jallara.orm.pojo;

public class FamigliaUnitaMisuraRich extends FamigliaUnitaMisura
{
	private static final long serialVersionUID = 7151291163097764591L;
}
