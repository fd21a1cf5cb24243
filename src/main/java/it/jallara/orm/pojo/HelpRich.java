/*
 * Subclass of Help that only adds a serialVersionUID.
 */
package it.jallara.orm.pojo;

public class HelpRich extends Help
{
	private static final long serialVersionUID = -6720321425090490504L;
}
