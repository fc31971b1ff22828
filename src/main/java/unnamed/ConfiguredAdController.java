/*
 * Wraps one SDK provider together with the delivery config it belongs to. Each ad it hands out
 * gets an AdConfigInfo built from that config, whether the ad comes from loadAd or through
 * bindAd's callback. Availability, readiness and loading state come from the wrapped provider.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;

/**
 * One delivery of a placement's provider list: loads through the SDK provider of the delivery and
 * marks every ad it gives out with the delivery it came from (AdItem.configInfo).
 */
public final class ConfiguredAdController extends AdProviderBase {
    @NonNull
    public final AdProvider provider;
    @NonNull
    public final AdLoadCallbacks.ItemState config;

    public ConfiguredAdController(@NonNull AdProvider provider, @NonNull AdLoadCallbacks.ItemState config) {
        this.provider = provider;
        this.config = config;
    }

    @Override
    public AdItem loadAd(AdProvider.AdPolicy policy) {
        AdItem ad = provider.loadAd(policy);
        if (ad != null) {
            // A null result from the provider is passed through unmarked.
            ad.configInfo = new AdItem.AdConfigInfo(config);
        }
        return ad;
    }

    @Override
    public void bindAd(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
        provider.bindAd(new AdProvider.AdCallback() {
            @Override
            public boolean accepts(@NonNull AdItem adItem) {
                // The ad is tagged before the caller's accepts runs, so the caller already sees
                // the delivery info when deciding; it stays tagged even if the caller rejects it.
                adItem.configInfo = new AdItem.AdConfigInfo(config);
                return callback.accepts(adItem);
            }

            @Override
            public void onError(String str) {
                callback.onError(str);
            }
        }, policy, options);
    }

    @Override
    public boolean isAvailable() {
        // A provider that is not an AdProviderBase cannot report availability, so it counts as
        // available.
        return !(provider instanceof AdProviderBase) || ((AdProviderBase) provider).isAvailable();
    }

    @Override
    public boolean isReady() {
        return provider.isReady();
    }

    @Override
    public boolean isLoading() {
        // A provider that is not an AdProviderBase counts as not loading.
        return provider instanceof AdProviderBase && ((AdProviderBase) provider).isLoading();
    }
}
