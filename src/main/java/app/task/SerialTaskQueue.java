package app.task;

import java.util.concurrent.Executor;

/**
 * An executor that runs one task at a time, in submission order.
 */
public interface SerialTaskQueue extends Executor {
}
