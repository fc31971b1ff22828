/*
 * Provider that returns the scheduler held by its SubscriptionHolder after passing it to
 * CompatUtils2.checkProvidesResultNotNull. The field is read on each get call and not cached here.
 */
package unnamed;

public final class SchedulerProvider implements ScopedProvider {
    public final SubscriptionHolder module;

    public SchedulerProvider(SubscriptionHolder subscriptionHolder) {
        this.module = subscriptionHolder;
    }

    @Override
    public final Object get() {
        TaskScheduler provided = this.module.scheduler;
        CompatUtils2.checkProvidesResultNotNull(provided);
        return provided;
    }
}
