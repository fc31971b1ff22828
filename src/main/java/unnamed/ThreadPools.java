/*
 * Creates two shared pools when the class loads: a single-thread serial pool and a multi-thread
 * pool sized from the processor count. Both come from createExecutor, which builds fixed-size
 * pools whose threads carry a name and a thread priority and may all time out when idle. The
 * executor field is a separate slot, set only through addExecutor.
 */
package unnamed;

import android.os.Process;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {
    @NonNull
    public static final ExecutorService backgroundExecutor;
    @NonNull
    public static final ExecutorService serialExecutor;
    /** AsyncTask's own thread pool, kept by SportsApplication before AsyncTask's default is pointed elsewhere. */
    public static Executor executor;

    public static void addExecutor(@NonNull Executor pool) {
        executor = pool;
    }

    static {
        final TimeUnit seconds = TimeUnit.SECONDS;
        serialExecutor = createExecutor(1, 10L, seconds, "app-bg-serial", 10);
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        int threadCount;
        // Example: 4 cores give 3 threads, 8 give 4 + 4 / 2 = 6, and 20 give 12. The clamp below
        // keeps the count between 2 and 8, so 2 cores give 2 and 20 give 8.
        if (availableProcessors <= 4) {
            threadCount = availableProcessors - 1;
        }
        else {
            threadCount = 4 + (availableProcessors - 4) / 2;
        }
        backgroundExecutor = createExecutor(MathUtils.clamp(threadCount, 2, 8), 5L, seconds, "app-bg", 10);
    }

    @NonNull
    public static ExecutorService createExecutor(final int threadCount, final long keepAliveTime, @NonNull final TimeUnit timeUnit, @NonNull final String name, final int priority) {
        // Core and maximum sizes are equal and at least 1. The keep-alive is at least 1 ms,
        // because ThreadPoolExecutor rejects a zero keep-alive when core threads may time out.
        final int max = Math.max(threadCount, 1);
        final int threadPriority = priority;
        final int corePoolSize = max;
        final int maximumPoolSize = max;
        final long keepAliveMillis = Math.max(timeUnit.toMillis(keepAliveTime), 1L);
        final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        // The queue is unbounded, so extra tasks wait rather than creating threads beyond the
        // fixed size or being rejected.
        final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
        final ThreadFactory threadFactory = new ThreadFactory() {
            @NonNull
            public final AtomicInteger threadNumber = new AtomicInteger();

            @Override
            @NonNull
            public final Thread newThread(@NonNull final Runnable runnable) {
                // Threads are named like app-bg #0, app-bg #1, numbered separately for each pool.
                return new Thread(runnable, name + " #" + this.threadNumber.getAndIncrement()) {
                    @Override
                    public final void run() {
                        Process.setThreadPriority(priority);
                        super.run();
                    }
                };
            }
        };
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveMillis, milliseconds, workQueue, threadFactory) {
            @Override
            public final void afterExecute(final Runnable runnable, final Throwable t) {
                super.afterExecute(runnable, t);
                // a task may have changed the priority; restore it for the next one
                try {
                    Process.setThreadPriority(threadPriority);
                }
                catch (Throwable t2) {}
            }
        };

        executor.allowCoreThreadTimeOut(true);
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast it to resize or
        // reconfigure the pool.
        return Executors.unconfigurableExecutorService(executor);
    }
}
