/*
 * Base class for ad loaders bound to one placement, ad type and unit id. bindAd first tries to
 * serve an ad from the shared registry cache through takeCachedAd. Otherwise it builds a request
 * through the subclass's adjustRequest and createRequest, and queues it unless the queue's pending
 * count has reached the configured limit. PendingRequest carries one load through start and then
 * handleLoadedAd or onAdFailed/fail, notifying the queue listener at most once. RequestTracker
 * weakly watches each tracked requester and fails its request once the garbage collector reclaims
 * that requester.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;
import com.opera.app.sports.ads.AdRegistry;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

public abstract class AdLoaderBase extends AdProviderBase {
    /**
     * Maps each placement to the unit ids for which bindAd has queued a request. It is static, so
     * every loader shares it. PendingRequest reads it so that only a unit's first splash or poll
     * request is cacheable.
     */
    @NonNull
    public static final EnumMap<AdPlacement, Set<String>> shownAdIds = new EnumMap<>(AdPlacement.class);

    @NonNull
    public final AdPlacement placement;
    @NonNull
    public final AdType adType;
    @NonNull
    public final String adUnitId;
    public final AdDisplayLimiter displayLimiter;
    @NonNull
    public final Context appContext;
    public final WeakReference<Activity> activityRef;
    public final AdFallbackCache fallbackCache;
    public final AdLoadEvents.Listener loadCallbacks;
    /**
     * When false, takeCachedAd and hasValidCachedAd ignore the registry cache entirely.
     */
    public final boolean hasCacheLimit;
    @NonNull
    public final AdRequestQueue requestQueue;

    public AdLoaderBase(
        @NonNull Context globalContext,
        @NonNull AdPlacement placement,
        @NonNull AdType adType,
        @NonNull String adUnitId,
        AdDisplayLimiter displayLimiter,
        @NonNull AdRequestQueue requestQueue,
        boolean hasCacheLimit,
        AdFallbackCache fallbackCache,
        AdLoadEvents.Listener loadCallbacks
    ) {
        this.appContext = globalContext.getApplicationContext();
        // Held weakly so the loader does not keep an activity alive; null when the context
        // resolves to no activity.
        this.activityRef = Optional.ofNullable(ViewUtils.findActivity(globalContext)).map(WeakReference::new).orElse(null);
        this.placement = placement;
        this.adType = adType;
        this.adUnitId = adUnitId;
        this.displayLimiter = displayLimiter;
        this.requestQueue = requestQueue;
        // Caching against the registry is turned off whenever a fallback cache is supplied, e.g.
        // true with a fallback cache gives false.
        this.hasCacheLimit = hasCacheLimit && fallbackCache == null;
        this.fallbackCache = fallbackCache;
        this.loadCallbacks = loadCallbacks;
    }

    /**
     * Returns true if the registry holds at least one unexpired ad for this placement, type and
     * unit that canShowIn accepts for the current activity. As a side effect it removes and
     * finishes expired ads.
     */
    public final boolean hasValidCachedAd() {
        if (!hasCacheLimit) {
            return false;
        }
        AdRegistry registry = AppServices.getAdsFacade().registry;
        // A finishing or destroyed activity is passed to canShowIn as null.
        Activity activity = Optional.ofNullable(activityRef)
            .map(WeakReference::get)
            .filter(host -> !host.isFinishing() && !host.isDestroyed())
            .orElse(null);
        AdRegistry.AdPlacementKey key = new AdRegistry.AdPlacementKey(placement, adType, adUnitId);
        HashMap<AdRegistry.AdPlacementKey, List<AdItem>> cachedAds = registry.cachedAds;
        List<AdItem> ads = cachedAds.get(key);
        if (ads != null) {
            // Drop expired ads before looking at what is left
            Iterator<AdItem> it = ads.iterator();
            while (it.hasNext()) {
                AdItem ad = it.next();
                if (ad.isExpired()) {
                    it.remove();
                    ad.finish();
                }
            }
            // Empty lists are dropped so the next lookup returns null rather than an empty list.
            if (ads.isEmpty()) {
                cachedAds.remove(key);
            }
        }
        List<AdItem> cached = cachedAds.get(key);
        if (cached != null) {
            for (AdItem ad : cached) {
                if (AdRegistry.canShowIn(activity, ad)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes and returns the best showable cached ad, or null. Without a policy, the first
     * showable ad in list order wins. With a policy, ads it rejects or ranks below zero are
     * skipped, and the strictly highest priority wins, with ties keeping the earlier ad. Example:
     * priorities 3, 5, 5 select the second ad.
     */
    public final AdItem takeCachedAd(AdProvider.AdPolicy policy) {
        if (!hasCacheLimit) {
            return null;
        }
        AdRegistry registry = AppServices.getAdsFacade().registry;
        Activity activity = Optional.ofNullable(activityRef)
            .map(WeakReference::get)
            .filter(host -> !host.isFinishing() && !host.isDestroyed())
            .orElse(null);
        AdRegistry.AdPlacementKey key = new AdRegistry.AdPlacementKey(placement, adType, adUnitId);
        HashMap<AdRegistry.AdPlacementKey, List<AdItem>> cachedAds = registry.cachedAds;
        List<AdItem> ads = cachedAds.get(key);
        if (ads != null) {
            // Drop expired ads before picking one
            Iterator<AdItem> it = ads.iterator();
            while (it.hasNext()) {
                AdItem expired = it.next();
                if (expired.isExpired()) {
                    it.remove();
                    expired.finish();
                }
            }
            if (ads.isEmpty()) {
                cachedAds.remove(key);
            }
        }
        List<AdItem> cached = cachedAds.get(key);
        if (cached == null) {
            return null;
        }
        AdItem ad = null;
        int adRank = 0;
        for (AdItem item : cached) {
            if (!AdRegistry.canShowIn(activity, item)) {
                continue;
            }
            int rank;
            if (policy == null) {
                rank = item.sortOrder;
            } else {
                if (!policy.canShow(item)) {
                    continue;
                }
                rank = policy.getPriority(item);
                if (rank < 0) {
                    continue;
                }
            }
            // Because the comparison is >=, an equal rank never replaces the current pick.
            if (ad != null && adRank >= rank) {
                continue;
            }
            ad = item;
            if (policy == null) {
                break;
            }
            adRank = rank;
        }
        if (ad != null) {
            cached.remove(ad);
        }
        if (cached.isEmpty()) {
            cachedAds.remove(key);
        }
        if (ad != null) {
            // Removing before posting keeps a single pending refresh even when several ads are
            // taken in a row.
            MainThread.removeCallbacks(registry.refreshTask);
            MainThread.post(registry.refreshTask);
        }
        return ad;
    }

    @NonNull
    public abstract AdProvider.AdCallback adjustRequest(
        @NonNull final AdProvider.AdCallback originalCallback, AdProvider.AdPolicy policy
    );

    /**
     * Fails through callback.onError when the provider is unavailable or a native ad would exceed
     * the display rule limit. Otherwise a cached ad is served at once, or a new request is queued.
     */
    @Override
    public final void bindAd(@NonNull final AdProvider.AdCallback callback, AdProvider.AdPolicy policy, @NonNull final AdLoadOptions loadOptions) {
        String errMsg = null;
        if (!isAvailable()) {
            errMsg = "ads provider not available";
        } else if (adType == AdType.NATIVE && !AppServices.getAdsFacade().withinDisplayRuleLimit()) {
            errMsg = "Exceeds the display rule limit";
        } else {
            AdItem cached = takeCachedAd(policy);
            if (cached != null) {
                // An ad the callback declines is handed back with enqueue rather than dropped.
                if (!callback.accepts(cached)) {
                    cached.enqueue();
                }
                return;
            }
            AdProvider.AdCallback adInfo = adjustRequest(callback, policy);

            QueuedAdLoad task = createRequest(adInfo, loadOptions);
            if (task == null) {
                return;
            }
            ((PendingRequest) task).rankFilter = policy;
            boolean ready = ((PendingRequest) task).isReady();
            // The pending count is requests added minus requests completed. Example: 42 added and
            // 12 completed give 30, which is rejected when no limits are configured because the
            // default cap is 30.
            int pending = requestQueue.requestCount - requestQueue.completedCount;
            AdSettings.RequestLimits limits = AppServices.getAdsFacade().getSettingsProvider().getSettings().requestLimits;
            if (pending >= (limits != null ? limits.maxPending : 30)) {
                requestQueue.onRejected();
                callback.onError(formatError("can't add new request to request queue"));
            } else {
                requestQueue.add(task, ready);
                // The unit is recorded only after a successful add, which makes later
                // PendingRequests for it non-cacheable.
                shownAdIds.computeIfAbsent(placement, p -> new HashSet<>()).add(adUnitId);
            }
            return;
        }
        callback.onError(formatError(errMsg));
    }

    @Override
    public final boolean isReady() {
        // Ready when caching is off or a fallback cache exists; otherwise it depends on a showable
        // cached ad.
        return fallbackCache != null || !hasCacheLimit || hasValidCachedAd();
    }

    public abstract QueuedAdLoad createRequest(
        @NonNull AdProvider.AdCallback adInfo, @NonNull AdLoadOptions loadOptions
    );

    @Override
    public final AdItem loadAd(AdProvider.AdPolicy policy) {
        // Applies the same native display-rule check as bindAd but returns null instead of
        // reporting an error, and only ever serves from the cache.
        if (adType == AdType.NATIVE && !AppServices.getAdsFacade().withinDisplayRuleLimit()) {
            return null;
        }
        return takeCachedAd(policy);
    }

    @NonNull
    public final String formatError(@NonNull String error) {
        // Example: unit "u1" and error "timeout" give "u1: timeout".
        return String.format(Locale.US, "%s: %s", adUnitId, error);
    }

    /**
     * Requires both the "limit_ad_tracking" preference to be off (it defaults to false) and the
     * consent flag "allow_personalised_ads" to be set.
     */
    public static boolean isPersonalisedAdsAllowed() {
        return !AppPrefsHolder.prefs.getBoolean("limit_ad_tracking", false) &&
            AppServices.getConsent().getBoolean("allow_personalised_ads");
    }

    /**
     * Static bookkeeping linking requesters, held weakly, to their PendingRequests, polled on the
     * main thread every 500 ms while any are tracked.
     */
    public static final class RequestTracker {
        @NonNull
        public static final ReferenceQueue<Object> refQueue = new ReferenceQueue<>();
        @NonNull
        public static final ArrayList<RequestRef> pendingRefs = new ArrayList<>();
        @NonNull
        public static final Runnable cleanupTask = new Runnable() {
            @Override
            public final void run() {
                Object ref;
                // Each polled reference means its requester was collected. A request still linked
                // to it is failed through onAdFailed with ruleFiltered false, so it is not
                // retried.
                while ((ref = refQueue.poll()) != null) {
                    PendingRequest request = ((RequestRef) ref).request;
                    if (request != null) {
                        request.onAdFailed("!!! request lost !!!", false, false);
                    }
                }
                // The task reposts itself only while references remain tracked, so polling stops
                // once the list empties.
                if (!pendingRefs.isEmpty()) {
                    MainThread.postDelayed(this, 500L);
                }
            }
        };

        public static final class RequestRef extends WeakReference<AdListener2> {
            public PendingRequest request;

            public RequestRef(AdListener2 referent, ReferenceQueue<? super AdListener2> q) {
                super(referent, q);
            }
        }

        /**
         * Removes every reference that points to the request. Nulling ref.request makes
         * cleanupTask skip such a reference if it is still polled later.
         */
        public static void untrack(PendingRequest request) {
            if (!pendingRefs.isEmpty()) {
                for (Iterator<RequestRef> iterator = pendingRefs.iterator(); iterator.hasNext(); ) {
                    RequestRef ref = iterator.next();
                    if (ref.request == request) {
                        ref.request = null;
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * One ad load owned by this loader. It may fail or complete only while active; after that,
     * loaded ads are enqueued and failures are ignored.
     */
    public abstract class PendingRequest implements AdRequestCallback {
        public final int maxRetries;
        public final boolean cacheable;
        @NonNull
        public final AdLoadOptions loadOptions;
        public boolean active;
        public int retryCount;
        public AdProvider.AdCallback adInfo;
        public QueuedAdLoad.Listener listener;
        public AdProvider.AdPolicy rankFilter;

        /**
         * cacheable is true only for splash or poll-type locations whose unit id is not yet in
         * shownAdIds for this placement. Example: a first splash request for a unit is cacheable,
         * but requests made after bindAd has recorded that unit are not.
         */
        public PendingRequest(AdProvider.AdCallback adInfo, @NonNull int maxRetries, AdLoadOptions loadOptions) {
            this.adInfo = adInfo;
            this.maxRetries = maxRetries;
            this.loadOptions = loadOptions;
            boolean itemReady;
            AdLocation configType = loadOptions.config;
            if (configType == AdLocation.SPLASH || configType.isPollType()) {
                Set<String> adIds = shownAdIds.get(placement);
                itemReady = adIds == null || !adIds.contains(adUnitId);
            } else {
                itemReady = false;
            }
            cacheable = itemReady;
        }

        @Override
        public final boolean isCacheable() {
            return cacheable;
        }

        @Override
        @NonNull
        public final AdLocation getAdType() {
            return loadOptions.config;
        }

        @Override
        public final void start(@NonNull QueuedAdLoad.Listener listener) {
            this.listener = listener;
            if (active) {
                return;
            }
            if (displayLimiter != null) {
                displayLimiter.activeRequests.put(this, new AdDisplayLimiter.Entry(placement, adUnitId));
            }
            active = true;
            onStart();
        }

        public abstract void onStart();

        public boolean isReady() {
            return true;
        }

        /**
         * If the request is no longer active, the ad is enqueued and nothing else happens.
         * Otherwise the request is deactivated, the ad's md5 key is recorded, the limiter entry is
         * removed and a stats event is posted. The ad is then offered to adInfo after the policy
         * re-checks it, and any rejection enqueues the ad.
         */
        public final void handleLoadedAd(@NonNull AdItem ad) {
            RequestTracker.untrack(this);
            if (rankFilter != null) {
                rankFilter.onShown(ad);
            }
            if (!active) {
                ad.enqueue();
                return;
            }
            active = false;
            if (displayLimiter != null) {
                String md5Key = ad.getMd5Key();
                if (!TextUtils.isEmpty(md5Key)) {
                    displayLimiter.loadedKeys.add(md5Key);
                }
                if (displayLimiter.activeRequests.remove(this) != null) {
                    SystemClock.elapsedRealtime();
                    EventBus.post(new AdStatsEvent());
                }
            }
            if (adInfo != null) {
                // A policy rejection or a negative adjusted rank is reported as an error as well
                // as enqueuing the ad. A plain decline by adInfo is not reported.
                if (rankFilter != null && !rankFilter.canShow(ad)) {
                    ad.enqueue();
                    adInfo.onError(formatError("request pre-check failed"));
                } else if (rankFilter != null && rankFilter.getPriority(ad) < 0) {
                    ad.enqueue();
                    adInfo.onError(formatError("adjusted rank is negative"));
                } else if (!adInfo.accepts(ad)) {
                    ad.enqueue();
                }
            } else {
                ad.enqueue();
            }
            adInfo = null;
            // The listener is cleared before it is called, so completion is reported only once.
            QueuedAdLoad.Listener l = listener;
            if (l != null) {
                listener = null;
                l.onComplete(this);
            }
        }

        /**
         * Every failure increments retryCount, and only rule-filtered failures are retried.
         * Example: with maxRetries 3, the first two rule-filtered failures post retries and the
         * third calls fail.
         */
        public final void onAdFailed(@NonNull String error, boolean alreadyCached, boolean ruleFiltered) {
            RequestTracker.untrack(this);
            retryCount++;
            if (ruleFiltered && retryCount < maxRetries) {
                MainThread.post(new RetryRequestRunnable(this, alreadyCached, error));
            } else {
                fail(error, alreadyCached, false);
            }
        }

        /**
         * Does nothing unless the request is active, so a second failure, or a failure after
         * success, is ignored. With ruleFiltered true, adInfo is neither notified nor cleared.
         */
        public final void fail(@NonNull String error, boolean alreadyCached, boolean ruleFiltered) {
            if (!active) {
                return;
            }
            active = false;
            if (displayLimiter != null) {
                if (displayLimiter.activeRequests.remove(this) != null) {
                    SystemClock.elapsedRealtime();
                    EventBus.post(new AdStatsEvent());
                }
            }
            if (!ruleFiltered) {
                if (adInfo != null) {
                    adInfo.onError(formatError(error));
                    adInfo = null;
                }
            }
            QueuedAdLoad.Listener l = listener;
            if (l != null) {
                listener = null;
                l.onFailed(this, ruleFiltered);
            }
        }

        /**
         * The cleanup task is scheduled only when the list was empty, because it reschedules
         * itself while references remain.
         */
        public final void trackRequest(@NonNull AdListener2 requester) {
            if (RequestTracker.pendingRefs.isEmpty()) {
                MainThread.removeCallbacks(RequestTracker.cleanupTask);
                MainThread.postDelayed(RequestTracker.cleanupTask, 500L);
            }
            RequestTracker.RequestRef ref = new RequestTracker.RequestRef(requester, RequestTracker.refQueue);
            ref.request = this;
            RequestTracker.pendingRefs.add(ref);
        }
    }

    public abstract class CachedAdResult implements AdRequestCallback {
        @NonNull
        public abstract AdItem getAd();

        public abstract int getPriority();
    }

    public interface AdListener2 {
    }
}
