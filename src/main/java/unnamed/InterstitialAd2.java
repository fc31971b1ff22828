/*
 * Abstract ad built on BaseAd. The static load checks its four arguments with
 * NullChecks.checkNotNull in parameter order, and subclasses supply the AppEventListener getter
 * and setter.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class InterstitialAd2 extends BaseAd {

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequestBuilder2 adRequest, @NonNull LoadCallback loadCallback) {
        NullChecks.checkNotNull(context, "Context cannot be null.");
        NullChecks.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        NullChecks.checkNotNull(adRequest, "AdManagerAdRequest cannot be null.");
        NullChecks.checkNotNull(loadCallback, "LoadCallback cannot be null.");

        throw null;
    }

    public abstract AppEventListener getAppEventListener();

    public abstract void setAppEventListener(AppEventListener listener);
}
