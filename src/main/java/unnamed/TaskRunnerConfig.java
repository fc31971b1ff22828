/*
 * Groups an Executor, a DispatcherProvider, a RetryPolicy and a Clock in final fields; the
 * constructor stores each as given, without null checks.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskRunnerConfig {

    public final Executor executor;
    public final DispatcherProvider scheduler;
    public final RetryPolicy retryPolicy;
    public final Clock clock;

    public TaskRunnerConfig(Executor executor,
            DispatcherProvider scheduler,
            RetryPolicy retryPolicy,
            Clock clock) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.retryPolicy = retryPolicy;
        this.clock = clock;
    }

}
