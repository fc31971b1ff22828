/*
 * Callable whose constructor fixes which of two jobs call() performs, keeping its inputs as
 * untyped payload and target fields that call() casts back.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.data.zzby;

import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    // Selects the work done by call(): 0 for the IMA request, 1 for the template lookup
    public final int kind;
    public final Object payload;
    public final Object target;

    public TaskCallable(com.google.ads.interactivemedia.v3.impl.l payload, zzby target) {
        this.kind = 0;
        this.payload = payload;
        this.target = target;
    }

    public TaskCallable(AdHost target, String payload) {
        this.kind = 1;
        this.payload = payload;
        this.target = target;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Only the two constructors set kind, so every kind other than 0 takes the template path.
        switch (kind) {
            case 0:
                com.google.ads.interactivemedia.v3.impl.l impl = (com.google.ads.interactivemedia.v3.impl.l) payload;
                zzby data = (zzby) target;
                return impl.a.a(data);
            default:
                AdHost host = (AdHost) target;
                // prepare() runs first, so the template field is read after the service has been
                // prepared; checkInitialized then checks it before the lookup by the payload
                // string.
                host.service.prepare();
                AdTemplate template = host.service.template;
                AdUtils2.checkInitialized(template);
                return template.find((String) payload);
        }
    }
}
