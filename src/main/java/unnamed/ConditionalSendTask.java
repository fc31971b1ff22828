/*
 * Runnable that records eventName with timestamp in the manager's event store, but only when no
 * task runner is active.
 */
package unnamed;

public final class ConditionalSendTask implements Runnable {
    public final TaskOwner owner;
    public final long timestamp;
    public final String eventName;

    public ConditionalSendTask(TaskOwner taskOwner, long timestamp, String eventName) {
        this.owner = taskOwner;
        this.timestamp = timestamp;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        TaskManager manager = this.owner.manager;
        TaskState state = manager.state;
        // A null state counts as not running, so the event is recorded.
        boolean runnerAlive = (state != null && state.running.get());
        if (!runnerAlive) {
            manager.store.events.record(this.eventName, this.timestamp);
        }
    }
}
