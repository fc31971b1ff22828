package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The ad code's threads: background work on one shared pool, main-thread work on the main looper's handler.
 */
public final class TaskExecutor {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final TaskExecutor instance = new TaskExecutor();

    public final ExecutorService executor = Executors.newCachedThreadPool();

    /** Runs the task on the background pool. */
    public static void execute(Runnable task) {
        instance.executor.execute(task);
    }

    /** Runs the task on the background pool; the future cancels it. */
    public static Future<?> submit(Runnable task) {
        return instance.executor.submit(task);
    }

    public static <T> Future<T> submit(Callable<T> task) {
        return instance.executor.submit(task);
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        handler.post(task);
    }
}
