/*
 * Tries its providers one by one, in list order, until one gives an ad. loadAd does this at once:
 * the first provider to return a non-null ad wins. bindAd first keeps only the available
 * providers, then next chains them through callbacks: each provider's error adds to a shared error
 * list and starts the provider after it, and when all have failed the caller gets one joined
 * error. Every ad handed out passes through own, which re-registers it in the tracker's maps under
 * this controller.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;
import com.opera.app.sports.ads.AdSequencer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads from several providers one after the other, in list order: the next provider is asked
 * only when the one before it failed. Whichever provider yields the ad, the ad's owner in
 * tracker.adOwners is this controller.
 */
public final class WaterfallAdController extends AdProviderBase {
    @NonNull
    public final ArrayList<AdProvider> providers;
    @NonNull
    public final AdSequencer tracker;

    public WaterfallAdController(@NonNull ArrayList<AdProvider> providers, @NonNull AdSequencer tracker) {
        // A copy, so later changes to the caller's list do not change the order used here.
        this.providers = new ArrayList<>(providers);
        this.tracker = tracker;
    }

    @Override
    public AdItem loadAd(AdProvider.AdPolicy policy) {
        for (AdProvider provider : providers) {
            AdItem adItem = provider.loadAd(policy);
            if (adItem != null) {
                own(adItem);
                return adItem;
            }
        }
        return null;
    }

    @Override
    public void bindAd(@NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
        ArrayList<AdProvider> available = new ArrayList<>();
        for (AdProvider provider : providers) {
            // A provider not derived from AdProviderBase has no availability check and counts as
            // available.
            if (!(provider instanceof AdProviderBase) || ((AdProviderBase) provider).isAvailable()) {
                available.add(provider);
            }
        }
        if (available.isEmpty()) {
            // With no available provider the caller gets this error at once, and no provider is
            // asked.
            callback.onError("concurrent=false, providers count=" + providers.size() + "\nads provider not available");
            return;
        }
        // The available list and the error list are shared by every step of this chain.
        next(available, 0, new ArrayList<>(), callback, policy, options);
    }

    /** Asks the provider at index; its error moves on to the next one. */
    public void next(@NonNull List<AdProvider> available, int index, @NonNull List<String> errors,
            @NonNull AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull AdLoadOptions options) {
        if (index >= available.size()) {
            // The count is of all providers, not only available ones; two providers failing with
            // "a" and "b" give "concurrent=false, providers count=2\na\nb".
            callback.onError("concurrent=false, providers count=" + providers.size() + "\n" + TextUtils.join("\n", errors));
            return;
        }
        available.get(index).bindAd(new AdProvider.AdCallback() {
            @Override
            public boolean accepts(@NonNull AdItem adItem) {
                // Ownership is claimed before the caller decides, so it holds even when the caller
                // rejects the ad.
                own(adItem);
                return callback.accepts(adItem);
            }

            @Override
            public void onError(String str) {
                errors.add(str);
                next(available, index + 1, errors, callback, policy, options);
            }
        }, policy, options);
    }

    @Override
    public boolean isAvailable() {
        for (AdProvider provider : providers) {
            if (!(provider instanceof AdProviderBase) || ((AdProviderBase) provider).isAvailable()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // The first available provider decides, as it is the one asked first.
        for (AdProvider provider : providers) {
            if (provider instanceof AdProviderBase && !((AdProviderBase) provider).isAvailable()) {
                continue;
            }
            return provider.isReady();
        }
        // Reached with an empty list, or when no provider is available.
        return true;
    }

    public void own(@NonNull AdItem adItem) {
        tracker.ads.remove(adItem);
        tracker.adOwners.remove(adItem);
        // Any earlier entries for this ad are removed first; the weak reference keeps the tracker
        // from holding this controller alive.
        tracker.adOwners.put(adItem, new WeakReference<>(this));
    }
}
