/*
 * Answers each intercepted request by creating a new call for it from the stored call factory,
 * executing that call and returning its response.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ChainInterceptor implements RequestInterceptor {
    public final HttpCall.CallFactory callFactory;

    public ChainInterceptor(HttpCall.CallFactory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    @NonNull
    public final HttpResponse intercept(@NonNull WebSocketRequest request) {
        return this.callFactory.newCall(request).execute();
    }

    /**
     * An HttpClient can serve as the call factory directly.
     */
    public ChainInterceptor(HttpClient client) {
        this.callFactory = client;
    }
}
