/*
 * A TaskScheduler bound to one thread, which is given at construction and returned by getThread.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ThreadDispatcher extends TaskScheduler {

    @NotNull
    public final Thread thread;

    public ThreadDispatcher(@NotNull Thread thread) {
        this.thread = thread;
    }

    @NotNull
    @Override
    public final Thread getThread() {
        return thread;
    }
}
