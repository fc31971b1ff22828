/*
 * A one-argument function that, whatever error it is invoked with, removes a subscription from its
 * event source by the subscription's key and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscriptionErrorHandler extends FunctionBase implements Function1 {
    public final EventSource.Subscription tracker;
    public final EventSource owner;

    public SubscriptionErrorHandler(EventSource eventListener, EventSource.Subscription s) {
        // Passes arity 1 to the function base, matching Function1.
        super(1);
        this.owner = eventListener;
        this.tracker = s;
    }

    /**
     * Whatever throwable arrives, the subscription is removed from its source by key.
     */
    @Override
    public final Object invoke(Object throwable) {
        owner.unsubscribe(tracker.key);
        return Unit.INSTANCE;
    }
}
