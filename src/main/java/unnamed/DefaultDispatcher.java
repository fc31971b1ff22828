/*
 * Process-wide pooled dispatcher whose pool name, core size, maximum size and idle keep-alive all
 * come from SchedulerSettings. It is reached through the static instance.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DefaultDispatcher extends PooledDispatcher {

    @NotNull
    public static final DefaultDispatcher instance = new DefaultDispatcher();

    @Override
    public final void close() {
        // The dispatcher is a shared static, so closing it is refused instead of shutting down its
        // pool.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final @NotNull String toString() {
        return "Dispatchers.Default";
    }

    public DefaultDispatcher() {
        super(SchedulerSettings.schedulerName, SchedulerSettings.corePoolSize, SchedulerSettings.maxPoolSize,
                SchedulerSettings.idleWorkerKeepAliveNs);
    }
}
