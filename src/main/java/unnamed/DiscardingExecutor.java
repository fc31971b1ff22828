/*
 * A ScheduledThreadPoolExecutor whose shared instance in SingletonHolder has one core thread and
 * silently drops any task it rejects, such as tasks submitted after shutdown.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;

public final class DiscardingExecutor extends ScheduledThreadPoolExecutor {
    public static final int INITIAL_COUNT = 0;

    public static final class SingletonHolder {
        /**
         * Built on the first access to SingletonHolder, following Java's lazy class
         * initialization.
         */
        public static final DiscardingExecutor INSTANCE = new DiscardingExecutor(1,
            new ThreadPoolExecutor.DiscardPolicy());
    }

    public DiscardingExecutor(int corePoolSize, RejectedExecutionHandler rejectedExecutionHandler) {
        super(corePoolSize, rejectedExecutionHandler);
    }
}
