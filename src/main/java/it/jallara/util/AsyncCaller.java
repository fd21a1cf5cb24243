package it.jallara.util;

import java.io.Serializable;

/**
 * Thread per le chiamate in background: la sottoclasse implementa run(), start() lo esegue.
 * Il thread è daemon, quindi non trattiene lo spegnimento della JVM.
 */
public abstract class AsyncCaller extends Thread implements Serializable {
	private static final long serialVersionUID = -1064485042527344889L;

	protected AsyncCaller() {
		// This must be set before start(). On a thread that has already started, Thread throws
		// IllegalThreadStateException.
		setDaemon(true);
	}

	/**
	 * Corpo eseguito in background
	 */
	@Override
	public abstract void run();

}
