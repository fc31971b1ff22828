/*
 * Runs a Runnable as a Callable and tracks, in its own atomic reference, the Future that scheduled
 * it, so the work can be cancelled. The reference moves from null to the set Future, then to
 * FINISHED when call ends or to DISPOSED on dispose. The two sentinels are compared by identity
 * and are never run.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public final class FutureRunner extends AtomicReference<Future<?>> implements Callable, Disposable {
    // Sentinels marking a finished or a disposed runner.
    public static final FutureTask<Void> FINISHED;
    public static final FutureTask<Void> DISPOSED;
    public final Runnable runnable;
    /**
     * Thread currently inside call, or null. A cancel interrupts only when a different thread
     * triggers it, so a task that disposes itself is not interrupted.
     */
    public Thread runner;

    static {
        FunctionUtils.EmptyRunnable emptyRunnable = FunctionUtils.EMPTY_RUNNABLE;
        FINISHED = new FutureTask<>(emptyRunnable, null);
        DISPOSED = new FutureTask<>(emptyRunnable, null);
    }

    public FutureRunner(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        Future<?> future;
        Future future2 = (Future) get();
        FutureTask<Void> finished = FINISHED;
        if (future2 != finished) {
            FutureTask<Void> disposed = DISPOSED;
            // Only the thread whose compareAndSet wins cancels the old future. If no future was
            // set yet, a later setFuture sees DISPOSED and cancels its argument instead.
            if (future2 != disposed && compareAndSet(future2, disposed) && (future = (Future) future2) != null) {
                future.cancel(this.runner != Thread.currentThread());
            }
        }
    }

    public final void setFuture(Future<?> future) {
        Future<?> future2;
        // Loops because dispose or call may change the reference between get and compareAndSet;
        // once FINISHED is stored, the new future is dropped.
        do {
            future2 = (Future) get();
            if (future2 != FINISHED) {
                if (future2 == DISPOSED) {
                    future.cancel(this.runner != Thread.currentThread());
                    return;
                }
            } else {
                return;
            }
        } while (!compareAndSet(future2, future));
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FutureTask<Void> finished = FINISHED;
        this.runner = Thread.currentThread();
        try {
            this.runnable.run();
            // lazySet overwrites any value, DISPOSED included, and the catch path repeats it, so a
            // failed run also ends as FINISHED.
            lazySet(finished);
            this.runner = null;
            return null;
        } catch (Throwable th) {
            lazySet(finished);
            this.runner = null;
            throw th;
        }
    }
}
