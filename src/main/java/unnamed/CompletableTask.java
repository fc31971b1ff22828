/*
 * Runnable base that runs the subclass's execute, catches any Exception and passes it to fail,
 * which by default tries to set it on the optional TaskCompletionSource.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompletableTask implements Runnable {
    private final TaskCompletionSource completionSource;

    /**
     * With no source, fail does nothing, so an exception thrown by execute ends in run.
     */
    public CompletableTask () {
        this.completionSource = null;
    }

    public CompletableTask(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    public final TaskCompletionSource getCompletionSource() {
        return this.completionSource;
    }

    public abstract void execute();

    public void fail(Exception exception) {
        TaskCompletionSource source = this.completionSource;
        if (source != null) {
            // trySetException leaves a source that is already completed unchanged instead of
            // throwing.
            source.trySetException(exception);
        }
    }

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception exc) {
            fail(exc);
        }
    }
}
