/*
 * Hands a Runnable to the main-thread executor that the given TaskExecutor supplies.
 */
package app.task;

public abstract class TaskExecutorDefaults {

    public static void executeOnMainThread(TaskExecutor executor, Runnable runnable) {
        executor.getMainThreadExecutor().execute(runnable);
    }
}
