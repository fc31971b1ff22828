package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;

/**
 * What every ad provider shares: whether it can serve at all, whether a load is running, and the
 * preload (load) that asks the provider for an ad ahead of use and puts the ad it gets into the
 * registry of loaded ads, where loadAd finds it later.
 */
public abstract class AdProviderBase implements AdProvider {

    /** False when the provider can serve no ad at all (for example a missing SDK). */
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /** True while a load of this provider has not answered yet. */
    public boolean isLoading() {
        return false;
    }

    /** Whether a preload may start before any slot asks for an ad. */
    public boolean canPrefetch() {
        return true;
    }

    /** Loads an ad ahead of use; the callback gets the ad or the error. */
    public void prefetch(@NonNull AdProvider.AdCallback callback, @NonNull AdLoadOptions options) {
        bindAd(callback, null, options);
    }

    @Override
    public void load(@NonNull AdLoadOptions options) {
        if (!isAvailable() || !canPrefetch()) {
            return;
        }
        prefetch(new AdProvider.AdCallback() {
            @Override
            public boolean accepts(@NonNull AdItem adItem) {
                adItem.enqueue();
                return true;
            }

            @Override
            public void onError(String str) {
            }
        }, options);
    }
}
