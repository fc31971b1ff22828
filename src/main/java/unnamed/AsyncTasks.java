/*
 * Wraps AsyncTask.executeOnExecutor so callers choose the executor, such as those in AppExecutors.
 */
package unnamed;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/** Starts AsyncTasks on a given executor. */
public final class AsyncTasks {
    private AsyncTasks() {
    }

    @SuppressWarnings({"unchecked", "rawtypes", "deprecation"})
    public static void execute(@NonNull Executor executor, @NonNull AsyncTask task, Object[] params) {
        // A task runs once; starting it again throws IllegalStateException.
        task.executeOnExecutor(executor, params);
    }
}
