/*
 * Packs a kind code and two objects into one callback object that implements several listener
 * interfaces. Each interface method casts first, second and its own argument to the types it
 * needs. Only test branches on kind: kind 2 runs a limit check and every other kind runs the
 * ad-cache check. The other methods ignore kind, so whoever builds the object must give first and
 * second the types that the method actually called expects. Otherwise the casts throw
 * ClassCastException.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class CompositeCallback implements pq3, OnSuccessListener, oe7, tm0, cta, pe7, fu8.c {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 2 returns true while limiter.b.a() minus counter.K() stays at or below limit.c(). For
     * example, with 100, 40 and 50 the difference 60 exceeds 50, so the result is false.
     */
    @Override
    public final boolean test(Object obj) {
        boolean z2 = false;
        int i = this.kind;
        Object obj2 = this.first;
        switch (i) {
            case 2:
                pp7 limiter = (pp7) obj2;
                jp7 limit = (jp7) this.second;
                kp7 counter = (kp7) obj;
                lp7 shared = pp7.d;
                if (limiter.b.a() - counter.K() > limit.c()) {
                    z2 = true;
                }
                return !z2;
            // For any other kind, an ad cache key whose request has an enabled ad config yields
            // false.
            default:
                PendingAdRequest request = (PendingAdRequest) obj2;
                PendingAdRequest.AdCacheKey adCacheKey = (PendingAdRequest.AdCacheKey) obj;
                AdConfig adConfig = request.requestConfig.adConfig;
                adCacheKey.getClass();
                if (!adConfig.isEnabled()) {
                    throw null;
                }
                return false;
        }
    }

    @Override
    public final void c(Object obj) {
        String str = (String) this.first;
        File file = (File) this.second;
        EventBuilder eventBuilder = (EventBuilder) obj;
        Object lock = AdTrackingUtils.LOCK;
        TaskExecutor.execute(new EventFileTask(eventBuilder, str, file, 4));
    }

    @Override
    public final void accept(Object obj) {
        MessageTarget target = (MessageTarget) this.first;
        String str = (String) this.second;
        MessageRouter.Batch batch = (MessageRouter.Batch) obj;
        // Reference equality is used, so only batches aimed at this exact target instance and
        // carrying a non-null message list are delivered. Each string that MessageMatcher.match
        // returns for the stored string goes to MessageDelivery.
        if (batch.target == target) {
            List messages = batch.messages;
            if (messages != null) {
                List defaults = MessageMatcher.defaults;
                Iterator iterator = MessageMatcher.match(str, String.valueOf(7269288012000L), messages).iterator();
                while (iterator.hasNext()) {
                    MessageDelivery.deliver(target, (String) iterator.next());
                }
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        q96 client = (q96) this.first;
        sl4 message = (sl4) this.second;
        String str = (String) obj;
        HashMap hashMap = q96.h;
        lp2 eventType = lp2.IMPRESSION_EVENT_TYPE;
        hs3.a builder = client.a(message, str);
        builder.s();
        on0.H((on0) builder.b, eventType);
        byte[] bytes = ((on0) builder.q()).o();
        ((wo4) client.a_4).b(bytes);
    }

    @Override
    public final Object apply(Object obj) {
        pl4 storage = (pl4) this.first;
        sn0 impression = (sn0) this.second;
        tn0 list = (tn0) obj;
        hs3.a builder = tn0.K(list);
        builder.s();
        tn0.G(impression, (tn0) builder.b);
        tn0 updated = (tn0) builder.q();
        xj7 storageClient = storage.a;
        com.facebook.internal.l writeAction = new com.facebook.internal.l(1, storageClient, updated);
        return new jd1(writeAction).d(new CompletionAction(4, storage, updated));
    }

    public CompositeCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
