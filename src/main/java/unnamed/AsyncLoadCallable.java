/*
 * Captures a key, context, request and flags so that a later call(), for example from an executor,
 * can pass them in that order to u93.a and return its result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class AsyncLoadCallable implements Callable {
    public final String key;
    public final Context context;
    public final p93 request;
    public final int flags;

    public AsyncLoadCallable(String key, Context context, p93 request, int flags) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.flags = flags;
    }

    @Override
    public final Object call() {
        // Nothing is cached, so each call invokes u93.a again on the calling thread.
        return u93.a(this.key, this.context, this.request, this.flags);
    }
}
