package it.jallara.util;

/**
 * Richiesta di un url in background, senza attenderne né leggerne il risultato.
 */
public class AsyncURL extends AsyncCaller {
	private static final long serialVersionUID = -6277526424941000826L;

	private final String address;

	private AsyncURL(String address) {
		this.address = address;
	}

	@Override
	public void run() {
		// gli errori sono già loggati da getStringFromURL
		Util.getStringFromURL(address);
	}

	/**
	 * Richiede l'url in un altro thread e ritorna subito
	 * 
	 * @param address url da richiedere
	 */
	public static void open(String address) {
		// An empty address returns without starting a thread. Every other call starts a new
		// thread.
		if (Util.isEmpty(address)) return;
		new AsyncURL(address).start();
	}

}
