package queue;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.task.SerialTaskQueue;

/**
 * Runs its tasks one after another, in the order given, on the threads of another executor.
 */
public class ExecutorTaskQueue implements SerialTaskQueue {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public ExecutorTaskQueue(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(final Runnable command) {
        tasks.add(new Runnable() {
            public void run() {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
