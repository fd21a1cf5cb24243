package it.jallara.scheduler;

import it.jallara.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Every scheduling call creates its own single-thread executor, so tasks never share a thread.
 * Tasks with a key are tracked so they can be cancelled by that key.
 */
public class Scheduler implements Serializable {

	private static final long serialVersionUID = -5893985197963224143L;

	/**
	 * All delays and periods are in seconds.
	 */
	private static final TimeUnit TIME_UNIT = TimeUnit.SECONDS;

	/**
	 * These collections are only created and read here; executors of one-shot tasks are shut down
	 * and dropped at once, the others stay until the process ends.
	 */
	private static List<ScheduledExecutorService> executors = null;
	private static Map<Object, ScheduledFuture<?>> tasks = null;

	static {
		executors = new ArrayList<ScheduledExecutorService>();
		tasks = new HashMap<Object, ScheduledFuture<?>>();
	}

	/**
	 * Elimina tutti i processi in schedulazione
	 */
	public static synchronized void stop() {
		Util.log("Stop tasks executors");
		// Cancelling without interrupting lets a running task finish before its executor shuts
		// down.
		for (ScheduledFuture<?> task : tasks.values())
			try {
				task.cancel(false);
			} catch (Exception e) {
			}
		for (ScheduledExecutorService executor : executors)
			try {
				executor.shutdown();
			} catch (Exception e) {
			}
	}

	/**
	 * Registra il processo con la chiave associata, annullando l'eventuale processo gia' registrato con la stessa chiave
	 * 
	 * @param sf processo da inserire in lista con chiave associata
	 * @param key chiave con la quale viene registrato il processo in lista
	 */
	public static synchronized void register(ScheduledFuture<?> sf, Object key) {
		// A null key or future is not registered. A task scheduled without a key is still running
		// but cannot be cancelled by key.
		if (key != null && sf != null)
			try {
				// Cancelling the previous task with the same key first keeps at most one live task
				// per key.
				cancel(key);
				tasks.put(key, sf);
			} catch (Exception e) {
				Util.logException(e);
			}
	}

	/**
	 * Elimina un processo mediante la chiave
	 * 
	 * @param key chiave del processo da eliminare
	 */
	public static synchronized void cancel(Object key) {
		// Cancelling interrupts a running task, and the entry stays in the map.
		if (key != null && tasks.get(key) != null)
			try {
				tasks.get(key).cancel(true);
			} catch (Exception e) {
				Util.logException(e);
			}
	}

	private static ScheduledExecutorService getExecutor() {
		ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
		executors.add(executor);
		return executor;
	}

	public static synchronized ScheduledFuture<?> scheduleAtFixedRate(final Runnable task, final long initialDelay, final long period, Object key) {
		ScheduledFuture<?> sf = getExecutor().scheduleAtFixedRate(task, initialDelay, period, TIME_UNIT);
		register(sf, key);
		return sf;
	}

	public static synchronized ScheduledFuture<?> scheduleAtFixedRate(final Runnable task, final long initialDelay, final long period) {
		return scheduleAtFixedRate(task, initialDelay, period, null);
	}

	/**
	 * Using the period as the initial delay means the first run happens after one full period.
	 */
	public static ScheduledFuture<?> scheduleAtFixedRate(final Runnable task, final long period, final Object key) {
		return scheduleAtFixedRate(task, period, period, key);
	}

	public static ScheduledFuture<?> scheduleAtFixedRate(final Runnable task, final long period) {
		return scheduleAtFixedRate(task, period, null);
	}

	public static synchronized ScheduledFuture<?> scheduleWithFixedDelay(final Runnable task, final long initialDelay, final long period, Object key) {
		ScheduledFuture<?> sf = getExecutor().scheduleWithFixedDelay(task, initialDelay, period, TIME_UNIT);
		register(sf, key);
		return sf;
	}

	public static synchronized ScheduledFuture<?> scheduleWithFixedDelay(final Runnable task, final long initialDelay, final long period) {
		return scheduleWithFixedDelay(task, initialDelay, period, null);
	}

	public static ScheduledFuture<?> scheduleWithFixedDelay(final Runnable task, final long period, final Object key) {
		return scheduleWithFixedDelay(task, period, period, key);
	}

	public static ScheduledFuture<?> scheduleWithFixedDelay(final Runnable task, final long period) {
		return scheduleWithFixedDelay(task, period, null);
	}

	public static synchronized ScheduledFuture<?> schedule(final Runnable task, final long delay, Object key) {
		// A negative delay is clamped to zero, so the task runs at once.
		ScheduledExecutorService executor = getExecutor();
		ScheduledFuture<?> sf = executor.schedule(task, delay < 0 ? 0 : delay, TIME_UNIT);
		// The task still runs after shutdown, then its thread ends.
		executor.shutdown();
		executors.remove(executor);
		register(sf, key);
		return sf;
	}

	public static synchronized ScheduledFuture<?> schedule(final Runnable task, final long delay) {
		return schedule(task, delay, null);
	}

	public static ScheduledFuture<?> schedule(final Runnable task, final Date date, final Object key) {
		// Converts the target date to a delay from now. Dates in the past and a null date both
		// mean run now. Integer division turns 1500 milliseconds into 1 second.
		return schedule(task, date != null ? (date.getTime() - System.currentTimeMillis()) / 1000 : 0, key);
	}

	public static ScheduledFuture<?> schedule(final Runnable task, final Date date) {
		return schedule(task, date, null);
	}

	public static ScheduledFuture<?> schedule(final Runnable task, final Object key) {
		return schedule(task, (Date) null, key);
	}

	public static ScheduledFuture<?> schedule(final Runnable task) {
		return schedule(task, (Object) null);
	}

}
