/*
 * Wraps each submitted task so that an Exception thrown while it runs is logged under the
 * "Executor" tag. The exception then does not escape into the underlying ExecutorService's worker
 * thread.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExceptionSafeExecutor implements Executor {
    public final Executor delegate;

    public ExceptionSafeExecutor(ExecutorService executorService) {
        this.delegate = executorService;
    }

    @Override
    public final void execute(Runnable runnable) {
        SafeRunnable delegate = new SafeRunnable(runnable);
        this.delegate.execute(delegate);
    }

    public static final class SafeRunnable implements Runnable {
        public final Runnable delegate;

        public SafeRunnable(Runnable runnable) {
            this.delegate = runnable;
        }

        @Override
        public final void run() {
            // Only Exception is caught, so Errors such as OutOfMemoryError still propagate.
            try {
                this.delegate.run();
            }
            catch (Exception exception) {
                Logger.error("Executor", "Background execution failure.", exception);
            }
        }
    }
}
