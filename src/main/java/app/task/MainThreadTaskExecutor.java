/*
 * Implements TaskExecutor with two paths: main-thread work is posted to a Handler bound to the
 * main Looper, and background work runs through a SerialExecutorImpl wrapping the constructor's
 * executor. The coroutine dispatcher is built from that same serial executor, so coroutines and
 * tasks sent to getSerialExecutor share one queue. executeOnMainThread hands off to
 * TaskExecutorDefaults.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public class MainThreadTaskExecutor implements TaskExecutor {
    private final CoroutineDispatcher backgroundDispatcher;
    final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            // post always queues the runnable, so it runs later even if the caller is already on
            // the main thread.
            MainThreadTaskExecutor.this.mainThreadHandler.post(runnable);
        }
    };
    private final SerialExecutorImpl serialExecutor;

    public MainThreadTaskExecutor(Executor executor) {
        this.serialExecutor = new SerialExecutorImpl(executor);
        // Must follow the serialExecutor assignment, because the dispatcher wraps that field.
        this.backgroundDispatcher = ExecutorsKt.from(this.serialExecutor);
    }

    @Override
    public CoroutineDispatcher getBackgroundDispatcher() {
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
    public SerialExecutorImpl getSerialExecutor() {
        return this.serialExecutor;
    }
}
