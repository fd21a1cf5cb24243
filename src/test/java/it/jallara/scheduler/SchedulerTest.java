/*
 * Schedules a task two seconds ahead and waits up to ten seconds for it to run. It then waits up
 * to five seconds for the thread that ran it and requires that thread to have ended, so the
 * scheduler keeps no worker alive after the task.
 */
package it.jallara.scheduler;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class SchedulerTest {

	@Test
	void processoAllaDataPoiIlSuoThreadTermina() throws Exception {
		AtomicReference<Thread> thread = new AtomicReference<Thread>();
		ScheduledFuture<?> sf = Scheduler.schedule(() -> thread.set(Thread.currentThread()), new Date(System.currentTimeMillis() + 2000));
		sf.get(10, TimeUnit.SECONDS); // alla data chiesta, non mille volte dopo
		thread.get().join(5000);
		assertFalse(thread.get().isAlive());
	}

}
