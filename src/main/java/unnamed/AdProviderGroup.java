/*
 * Wraps an ordered list of ad providers so they act as one provider. loadAd asks the providers one
 * after another and stops at the first ad. bindAd instead asks every available provider at once,
 * through a shared GroupAdCallback that forwards only the first ad and reports a combined error
 * once every provider has failed. Whichever path yields the ad, the ad is dropped from tracker.ads
 * and mapped in tracker.adOwners to a weak reference to this group. A provider that is not an
 * AdProviderBase is always treated as available.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;
import com.opera.app.sports.ads.AdSequencer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * Groups several providers; whichever one yields an ad, the ad's owner entry in tracker.adOwners
 * is set to this group.
 */
public final class AdProviderGroup extends AdProviderBase {
    @NonNull
    public final ArrayList<AdProvider> providers;
    @NonNull
    public final AdSequencer tracker;

    public AdProviderGroup(@NonNull ArrayList<AdProvider> providers, @NonNull AdSequencer tracker) {
        // Takes a copy, so later changes to the caller's list do not change which providers belong
        // to the group.
        this.providers = new ArrayList<>(providers);
        this.tracker = tracker;
    }

    @Override
    public final AdItem loadAd(AdProvider.AdPolicy adPolicy) {
        // Providers are asked in list order, and the ones after the first that returns an ad are
        // never asked.
        for (AdProvider provider : providers) {
            AdItem adItem = provider.loadAd(adPolicy);
            if (adItem != null) {
                // record this group as the owner of the ad
                tracker.ads.remove(adItem);
                // The owner entry holds a WeakReference, so the map does not keep this group
                // alive.
                WeakHashMap owners = tracker.adOwners;
                owners.remove(adItem);
                owners.put(adItem, new WeakReference<>(this));
                return adItem;
            }
        }
        return null;
    }

    @Override
    public final void bindAd(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy adPolicy,
                        @NonNull AdLoadOptions options) {
        // If no provider is available, the caller gets an error at once and no provider is asked.
        if (!isAvailable()) {
            callback.onError(buildErrorMessage("ads provider not available"));
            return;
        }

        ArrayList<AdProvider> loadableProviders = new ArrayList<>();
        for (AdProvider provider : providers) {
            if (!(provider instanceof AdProviderBase) || ((AdProviderBase) provider).isAvailable()) {
                loadableProviders.add(provider);
            }
        }
        if (!loadableProviders.isEmpty()) {
            // expectedCount is the number of providers actually bound, so the combined error can
            // only fire after each of them has reported.
            GroupAdCallback groupAdCallback = new GroupAdCallback(callback, loadableProviders.size());
            for (AdProvider provider : loadableProviders) {
                // A provider may deliver an ad synchronously inside bindAd, which nulls the group
                // callback. For example, if the first of three providers answers at once, the
                // other two are never bound.
                if (groupAdCallback.callback == null)
                    break;
                provider.bindAd(groupAdCallback, adPolicy, options);
            }
        } else {
            callback.onError(buildErrorMessage("ads provider not available"));
        }
    }

    @Override
    public final boolean isAvailable() {
        // An empty provider list gives false.
        return providers.stream().anyMatch(p -> !(p instanceof AdProviderBase) || ((AdProviderBase) p).isAvailable());
    }

    @Override
    public final boolean isReady() {
        // Unavailable providers are skipped and the first available one decides. A provider that
        // is not an AdProviderBase counts as not ready. An empty list, or one with no available
        // provider, falls through to true.
        for (AdProvider provider : providers) {
            if (provider instanceof AdProviderBase && !((AdProviderBase) provider).isAvailable())
                continue;

            // the first available provider decides
            if (!(provider instanceof AdProviderBase) || !((AdProviderBase)provider).isReady())
                return false;

            return true;
        }

        return true;
    }

    @NonNull
    public final String buildErrorMessage(@NonNull String msg) {
        // Gives a header line such as "concurrent=true, providers count=3", followed by the
        // message on the next line.
        return String.format(Locale.US, "concurrent=%s, providers count=%s\n%s",
                true, providers.size(), msg);
    }

    public final class GroupAdCallback implements AdProvider.AdCallback {
        @NonNull
        public final ArrayList<String> errors;
        public final int expectedCount;

        /**
         * Counts every report, including reports that arrive after the result has already been
         * delivered.
         */
        public int loadedCount;
        /**
         * Set to null once a result has been delivered; the null value then marks the group as
         * finished.
         */
        public AdProvider.AdCallback callback;

        public GroupAdCallback(AdProvider.AdCallback callback, int expectedCount) {
            this.callback = callback;
            this.expectedCount = expectedCount;
            errors = new ArrayList<>(expectedCount);
        }

        @Override
        public final boolean accepts(@NonNull AdItem ad) {
            // Returns the outer callback's answer for the first ad, and false for any later ad.
            return tryComplete(ad);
        }

        @Override
        public final void onError(String msg) {
            errors.add(msg);
            tryComplete(null);
        }

        public final boolean tryComplete(AdItem ad) {
            // The count goes up before the finished check, so late reports still advance it.
            ++loadedCount;
            AdProvider.AdCallback captured = this.callback;
            if (captured == null)
                return false;

            // With expectedCount 3, two errors followed by an ad forward the ad. Three errors send
            // one onError that carries all three messages, joined by newlines.
            if (ad != null || loadedCount == expectedCount) {
                this.callback = null;
                if (ad != null) {
                    tracker.ads.remove(ad);
                    WeakHashMap owners = tracker.adOwners;
                    owners.remove(ad);
                    owners.put(ad, new WeakReference<>(AdProviderGroup.this));
                    return captured.accepts(ad);
                } else {
                    captured.onError(buildErrorMessage(TextUtils.join("\n", errors)));
                }
            }

            return false;
        }
    }
}
