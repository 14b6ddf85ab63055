package dispatch;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.coroutines.CoroutineContext;

/**
 * Coroutine dispatcher that hands every block to one executor.
 */
public class TaskDispatcher extends CoroutineDispatcher {
    private final Executor executor;

    TaskDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        executor.execute(block);
    }
}
