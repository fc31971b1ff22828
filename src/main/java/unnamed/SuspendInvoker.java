/*
 * Function1 adapter that receives a Continuation and runs the subscribe or unsubscribe default
 * implementation of MatchesDao on target for id.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class SuspendInvoker implements Function1 {
    public final SubscriptionDao target;
    public final int mode;
    public final long id;

    public SuspendInvoker(SubscriptionDao subscriptionDao, long j, int mode) {
        this.mode = mode;
        this.target = subscriptionDao;
        this.id = j;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Object invoke(Object obj) {
        // mode 0 selects subscribe, and any other value, such as 1 or -1, selects unsubscribe; the
        // argument must be a Continuation, or the cast throws.
        return (mode != 0) ?
                MatchesDao.DefaultImpls.unsubscribe(target, id, (Continuation<? super Boolean>) obj) :
                MatchesDao.DefaultImpls.subscribe(target, id, (Continuation<? super Boolean>) obj);
    }
}
