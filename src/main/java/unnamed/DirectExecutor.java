package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs each task synchronously on the calling thread, inside execute itself, with no queueing.
 */
public final class DirectExecutor implements Executor {

    public DirectExecutor() {}

    @Override
    public final void execute(@NonNull Runnable runnable) {
      runnable.run();
    }
}
