package it.jallara.orm.pojo;

/**
 * Rich variant of Key read by KeyFinder; it shares the keys table and adds no member.
 */
public class KeyRich extends Key
{
	/**
	 * Has its own ID, separate from Key's.
	 */
	private static final long serialVersionUID = 514495938891255717L;
}
