/*
 * Creates a Subject bound to an event provider, registers a MultiCallback wrapping it with that
 * provider, and keeps the subject together with a scheduler.
 */
package unnamed;

public final class SubscriptionHolder {
    public final Subject subject;
    public final ThreadScheduler scheduler;

    public SubscriptionHolder(Provider3<Event> provider, ThreadScheduler scheduler) {
        Subject subject = new Subject();
        subject.provider = provider;
        provider.register(new MultiCallback(subject, 2));
        this.subject = subject;
        this.scheduler = scheduler;
    }
}
