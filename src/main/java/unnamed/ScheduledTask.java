/*
 * Runnable that hands a managed task to a SynchronizationContext each time it runs. The wrapped
 * runnable and delayNanos are used only by toString; run does not wait out the delay itself.
 */
package unnamed;

public final class ScheduledTask implements Runnable {

    public final SynchronizationContext.ManagedRunnable task;
    public final Runnable runnable;

    public final SynchronizationContext context;
    public final long delayNanos;

    public ScheduledTask(
            SynchronizationContext context, SynchronizationContext.ManagedRunnable task, ChannelRuntime.PendingTask runnable, long delayNanos) {
        this.context = context;
        this.task = task;
        this.runnable = runnable;
        this.delayNanos = delayNanos;
    }

    @Override
    public void run() {
        context.execute(task);
    }

    @Override
    public String toString() {
        // Example output: "task(scheduled in SynchronizationContext with delay of 500)".
        return runnable.toString() + "(scheduled in SynchronizationContext with delay of " + delayNanos + ")";
    }
}
