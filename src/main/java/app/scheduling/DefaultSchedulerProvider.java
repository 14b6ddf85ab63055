/*
 * Supplies the Android main-thread scheduler through the SchedulerProvider contract. It also holds
 * two static schedulers, each wrapping its own cached thread pool that is created when the class
 * is initialized.
 */
package app.scheduling;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DefaultSchedulerProvider implements SchedulerProvider {
    public static Executor ioExecutor;
    public static Executor backgroundExecutor;

    /**
     * The assignment inside the call stores the pool in ioExecutor first, so the executor and the
     * scheduler share the same threads.
     */
    public static Scheduler ioScheduler = Schedulers.from(ioExecutor = Executors.newCachedThreadPool());
    public static Scheduler backgroundScheduler = Schedulers.from(backgroundExecutor = Executors.newCachedThreadPool());

    @Override
    public Scheduler mainScheduler() {
        return AndroidSchedulers.mainThread();
    }

}
