/*
 * Adds only its own serialVersionUID; all state and behaviour come from Nazione.
 */
package it.jallara.orm.pojo;

public class NazioneRich extends Nazione
{
	private static final long serialVersionUID = -7898934170453935682L;
}
