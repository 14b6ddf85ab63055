/*
 * Contract for handing out the scheduler that runs work on the main thread.
 */
package app.scheduling;

import io.reactivex.Scheduler;

public interface SchedulerProvider {
    Scheduler mainScheduler();
}
