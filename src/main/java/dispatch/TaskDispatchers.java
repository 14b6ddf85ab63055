package dispatch;

import java.util.concurrent.Executor;

public abstract class TaskDispatchers {

    public static TaskDispatcher fromExecutor(Executor executor) {
        return new TaskDispatcher(executor);
    }
}
