/*
 * Declares work that runs on a supplied Executor and exposes its result.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface ExecutorTask<T> {
    T getResult();

    void execute(Executor executor);
}
