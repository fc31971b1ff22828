package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;

/** Callbacks a loader hands its requests. */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    /**
     * The caller's callback behind the request's policy: an ad the policy won't show is refused
     * (the loader then keeps it), any other goes to the caller.
     */
    @NonNull
    public static AdProvider.AdCallback wrap(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy,
            @NonNull AdProvider loader) {
        if (policy == null) {
            return callback;
        }
        return new AdProvider.AdCallback() {
            @Override
            public boolean accepts(@NonNull AdItem adItem) {
                return policy.canShow(adItem) && callback.accepts(adItem);
            }

            @Override
            public void onError(String str) {
                callback.onError(str);
            }
        };
    }
}
