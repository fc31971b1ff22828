package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;
import com.opera.app.sports.ads.AdRegistry;

import java.util.Iterator;
import java.util.List;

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

    /** The oldest ad of the unit waiting in the registry that the policy lets show, taken out of it. */
    public static AdItem takeWaitingAd(@NonNull AdRegistry.AdPlacementKey key, AdProvider.AdPolicy policy) {
        @SuppressWarnings("unchecked")
        List<AdItem> waiting = (List<AdItem>) AppServices.getAdsFacade().registry.cachedAds.get(key);
        if (waiting == null) {
            return null;
        }
        for (Iterator<AdItem> iterator = waiting.iterator(); iterator.hasNext(); ) {
            AdItem ad = iterator.next();
            if (ad.isExpired()) {
                iterator.remove();
                ad.finish();
                continue;
            }
            if (policy == null || policy.canShow(ad)) {
                iterator.remove();
                return ad;
            }
        }
        return null;
    }

    /** Offers a loaded ad to the asking slot; an ad the slot does not take waits in the registry, or is finished. */
    public static void offer(@NonNull AdItem ad, AdProvider.AdPolicy policy, @NonNull AdProvider.AdCallback callback,
            boolean hasCacheLimit) {
        if (policy != null) {
            policy.onShown(ad);
        }
        if (!callback.accepts(ad)) {
            if (hasCacheLimit) {
                ad.enqueue();
            } else {
                ad.finish();
            }
        }
    }
}
