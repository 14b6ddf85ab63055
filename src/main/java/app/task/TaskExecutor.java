package app.task;

import dispatch.TaskDispatcher;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    TaskDispatcher getBackgroundDispatcher();

    Executor getMainThreadExecutor();

    SerialTaskQueue getSerialExecutor();

    void executeOnMainThread(Runnable runnable);
}
