package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;

/**
 * The provider of one AdX (the app's own ad SDK) ad unit. The SDK's ad renderer is not rebuilt, so
 * the provider is not available: it loads nothing and answers every request with an error.
 */
public final class AdxAdProvider extends AdProviderBase {
    @NonNull
    public final Context context;
    @NonNull
    public final AdType adType;
    @NonNull
    public final String adUnitId;
    public final AdDisplayLimiter displayLimiter;
    @NonNull
    public final AdRequestQueue requestQueue;
    @NonNull
    public final AdConfigHolder reporter;
    public final boolean hasCacheLimit;
    /** What the placement adds to each request of this unit, or null. */
    public final Object extras;

    public AdxAdProvider(@NonNull Context context, @NonNull AdType adType, @NonNull String adUnitId,
            AdDisplayLimiter displayLimiter, @NonNull AdRequestQueue requestQueue, @NonNull AdConfigHolder reporter,
            boolean hasCacheLimit, Object extras) {
        this.context = context;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.displayLimiter = displayLimiter;
        this.requestQueue = requestQueue;
        this.reporter = reporter;
        this.hasCacheLimit = hasCacheLimit;
        this.extras = extras;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public AdItem loadAd(AdProvider.AdPolicy policy) {
        return null;
    }

    @Override
    public void bindAd(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
        callback.onError("adx " + adType.code + " " + adUnitId + ": ads provider not available");
    }
}
