package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Executor backed by an {@link ExecutorService}. Work passed to {@link #enqueue} and
 * {@link #enqueueTask} is chained onto the previously submitted task, so it runs in submission
 * order.
 */
public final class SerialExecutor2 implements Executor {

    public final ExecutorService delegate;
    public final Object lock = new Object();
    /**
     * Starts as a completed task, so the first enqueued work runs without waiting.
     */
    public Task<?> tail = Tasks.forResult(null);

    /**
     * @param delegate An {@link ExecutorService} to run tasks on.
     */
    public SerialExecutor2(ExecutorService delegate) {
        this.delegate = delegate;
    }

    /**
     * Runs the given {@link Runnable} after previously submitted tasks.
     *
     * @param r the runnable task
     */
    public final Task<Void> enqueue(Runnable r) {
        // The lock makes reading and replacing tail one step. Without it, two callers could chain
        // onto the same tail and run concurrently.
        synchronized (lock) {
            // The continuation runs whatever the previous outcome, so an earlier failure does not
            // stop later work.
            Task<Void> task = tail.continueWithTask(delegate, (d) -> {
                r.run();
                return Tasks.<Void>forResult(null);
            });
            this.tail = task;
            return task;
        }
    }

    /**
     * Runs the given step after previously submitted tasks.
     *
     * @param tk the step
     */
    public final Task enqueueTask(final TaskContinuation tk) {
        synchronized (lock) {
            this.tail = tail.continueWithTask(delegate,
                    (e) -> (Task) tk.then(e));
            return this.tail;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        // Runs outside the chain, so plain execute is not ordered with enqueued work.
        delegate.execute(runnable);
    }
}
