/*
 * Declares the executors a component relies on: a coroutine dispatcher, a main-thread Executor, a
 * serial executor and a main-thread run helper.
 */
package app.task;

import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

public interface TaskExecutor {
    CoroutineDispatcher getBackgroundDispatcher();

    Executor getMainThreadExecutor();

    SerialExecutor getSerialExecutor();

    void executeOnMainThread(Runnable runnable);
}
