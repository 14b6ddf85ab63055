package app.task;

import android.os.Handler;
import android.os.Looper;

import dispatch.TaskDispatcher;
import dispatch.TaskDispatchers;

import java.util.concurrent.Executor;

import queue.ExecutorTaskQueue;

public class MainThreadTaskExecutor implements TaskExecutor {
    private final TaskDispatcher backgroundDispatcher;
    final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            MainThreadTaskExecutor.this.mainThreadHandler.post(runnable);
        }
    };
    private final ExecutorTaskQueue serialExecutor;

    public MainThreadTaskExecutor(Executor executor) {
        ExecutorTaskQueue serialExecutor = new ExecutorTaskQueue(executor);
        this.serialExecutor = serialExecutor;
        this.backgroundDispatcher = TaskDispatchers.fromExecutor(serialExecutor);
    }

    @Override
    public TaskDispatcher getBackgroundDispatcher() {
        return this.backgroundDispatcher;
    }

    @Override
    public Executor getMainThreadExecutor() {
        return this.mainThreadExecutor;
    }

    @Override
    public void executeOnMainThread(Runnable runnable) {
        TaskExecutorDefaults.executeOnMainThread(this, runnable);
    }

    @Override
    public ExecutorTaskQueue getSerialExecutor() {
        return this.serialExecutor;
    }
}
