/*
 * Base for runnable tasks that carry a time in milliseconds and the dispatcher to run on. The
 * no-argument constructor starts at zero with the default dispatcher.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public abstract class DelayedTask implements Runnable {

    public long timeMillis;

    @NotNull
    public TaskDispatcher dispatcher;

    public DelayedTask() {
        this(0L, Dispatchers.Default);
    }

    public DelayedTask(long j, @NotNull TaskDispatcher taskDispatcher) {
        this.timeMillis = j;
        this.dispatcher = taskDispatcher;
    }
}
