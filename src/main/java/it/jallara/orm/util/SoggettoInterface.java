/*
 * Declares a subject's registry fields as getters; isAzienda turns the Boolean from getAzienda,
 * which may be null, into a primitive through Util.isTrue.
 */
package it.jallara.orm.util;

import it.jallara.util.Util;

@SuppressWarnings("unused")
public interface SoggettoInterface {
	public abstract Boolean getAzienda();
	public abstract String getNome();
	public abstract String getCognome();
	public abstract String getRagioneSociale();
	public abstract String getNominativo();
	public abstract String getCodiceFiscale();
	public abstract String getPartitaIva();

	default public boolean isAzienda() {
		return Util.isTrue(getAzienda());
	}
}
