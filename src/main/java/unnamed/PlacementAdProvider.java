/*
 * Serves ads for one configured placement. loadAd returns an ad at once from its primary or
 * secondary provider or from the shared registry cache, while bindAd and prefetch deliver through
 * callbacks once a provider exists. When no provider is ready, enqueueRequest queues the callback
 * and fetches the placement's configuration, reusing a cached configuration or joining a fetch
 * already made for the same pid, origin and domain. Ads offered through RequestCallback are
 * checked by isAdAllowed against location, card style and creative format. AdRequestState holds
 * flags shared by requests with equal load options, and pickBestCached reads them before searching
 * the registry.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.facebook.ads.NativeAd;
import com.opera.app.sports.ads.AdItem;
import com.opera.app.sports.ads.AdProvider;
import com.opera.app.sports.ads.AdRegistry;
import com.opera.app.sports.ads.AdsConfigManager;
import com.opera.app.sports.ads.AdsFacade;
import com.opera.app.sports.ads.ConfigResponseCallback;
import com.opera.app.sports.ads.ViewBoundAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PlacementAdProvider extends AdProviderBase {

    /**
     * Flags and filters shared by every request whose AdLoadOptions compare equal, because
     * getState keys the static states map by those options; enabled gates both prefetch loading
     * and the cached-ad search, and allowAnyPlacement lets pickBestCached take ads whose
     * categoryKey differs from the pid.
     */
    public static final class AdRequestState {

        public boolean enabled;
        public boolean allowAnyPlacement;

        @NonNull
        public final EnumMap<AdPlacement, EnumSet<AdType>> typesByProvider = new EnumMap<>(AdPlacement.class);

        @NonNull
        public final EnumSet<CreativeType> allowedFormats = EnumSet.noneOf(CreativeType.class);

        /**
         * One entry per distinct AdLoadOptions, created on the first getState call for those
         * options; lookups depend on AdLoadOptions' equals and hashCode.
         */
        @NonNull
        public static final HashMap<AdLoadOptions, AdRequestState> states = new HashMap<>();

        /**
         * Applied in pickBestCached only to groups whose provider is blacklisted or whose type is
         * a fallback format; items in other groups skip it.
         */
        @NonNull
        public final MultiCallback formatFilter = new MultiCallback(this, 20);

        /**
         * Creates the state lazily, so two requests whose options compare equal share one instance
         * and see each other's flags.
         */
        @NonNull
        public static AdRequestState getState(@NonNull PlacementAdProvider adRequest) {
            AdLoadOptions options = adRequest.loadOptions;
            AdRequestState state = states.get(options);
            if (state == null) {
                state = new AdRequestState();
                states.put(options, state);
            }
            return state;
        }

        /**
         * Drops the ADX native pair without error; otherwise adds the type to the set for its
         * placement, creating that set on first use, and adding a type twice leaves the EnumSet
         * unchanged.
         */
        public final void addType(@NonNull AdPlacement placement, @NonNull AdType type) {
            if (placement == AdPlacement.ADX && type == AdType.NATIVE) {
                return;
            }
            EnumSet<AdType> set = typesByProvider.get(placement);
            if (set == null) {
                set = EnumSet.noneOf(AdType.class);
                typesByProvider.put(placement, set);
            }
            set.add(type);
        }
    }

    /**
     * The policy a request hands to its providers: the request's own rules (isAdAllowed) and then
     * the caller's policy, if any.
     */
    public static final class RequestCallback implements AdProvider.AdPolicy {
        public final PlacementAdProvider request;
        public final AdProvider.AdPolicy policy;

        public RequestCallback(@NonNull PlacementAdProvider request, AdProvider.AdPolicy policy) {
            this.request = request;
            this.policy = policy;
        }

        @Override
        public long getTimeout() {
            return policy != null ? policy.getTimeout() : 0L;
        }

        @Override
        public boolean canShow(@NonNull AdItem adItem) {
            // The request's own rules run first, so an item they reject never reaches the caller's
            // policy.
            return request.isAdAllowed(adItem) && (policy == null || policy.canShow(adItem));
        }

        @Override
        public void onShown(@NonNull AdItem adItem) {
            if (policy != null) {
                policy.onShown(adItem);
            }
        }

        /**
         * Without a caller policy the item's own sortOrder is its priority, the same value
         * pickBestCached uses when given no policy.
         */
        @Override
        public int getPriority(@NonNull AdItem adItem) {
            return policy != null ? policy.getPriority(adItem) : adItem.sortOrder;
        }
    }

    public static final class AdCacheKey {
        public AdCacheKey() {
            throw null;
        }
    }

    /**
     * Built with a span of one day, 86,400,000 milliseconds; checkCacheKeys looks at it only when
     * it holds entries.
     */
    @NonNull
    public static final ExpiringMap<AdCacheKey> EXPIRING_CACHE_KEYS =
            new ExpiringMap<>(TimeUnit.DAYS.toMillis(1L));
    /**
     * Held weakly so a pending request does not keep the Activity alive; null when constructed
     * without one, and createAd and pickBestCached then pass a null activity on.
     */
    public final WeakReference<Activity> activityRef;
    public final String domain;

    /**
     * In this class dispatchRequest hands primaryAd to one bindAd call and clears it, while loadAd
     * and prefetch use it without clearing; secondaryAd is read only in loadAd.
     */
    public AdProvider primaryAd;
    public AdProvider secondaryAd;

    /**
     * Set by enqueueRequest before the configuration work and checked there, so each request
     * object starts that work once; it is not cleared anywhere in this class.
     */
    public boolean loading;

    @NonNull
    public final AdLoadOptions loadOptions;
    public final String origin;
    @NonNull
    public final AdConfig.Placement requestConfig;

    public final boolean allowCarousel;
    public final boolean allowSponsored;

    public final boolean allowBanner;
    public final boolean isFeed;

    /**
     * Callbacks waiting for a provider, each paired with the RequestCallback to bind with;
     * enqueueRequest skips null callbacks, so the trigger from loadAd leaves this list unchanged.
     */
    @NonNull
    public final ArrayList<Pair<AdProvider.AdCallback, RequestCallback>> pendingRequests = new ArrayList<>(1);

    /**
     * Survey, poll and lead creatives; isAdAllowed accepts them only for feed placements.
     */
    @NonNull
    public static final EnumSet<CreativeType> interactiveFormats = EnumSet.of(
            CreativeType.POLL,
            CreativeType.LEADS,
            CreativeType.SURVEY_SINGLE_CHOICE,
            CreativeType.SURVEY_MULTIPLE_CHOICE,
            CreativeType.SURVEY_FEW_QUESTIONS
    );

    /**
     * ADX creatives in these formats are rejected when the placement disallows banners.
     */
    @NonNull
    public static final EnumSet<CreativeType> displayFormats = EnumSet.of(
            CreativeType.DISPLAY_HTML_300x250,
            CreativeType.DISPLAY_HTML_320x480,
            CreativeType.DISPLAY_300x250,
            CreativeType.DISPLAY_320x480,
            CreativeType.DISPLAY_320x50,
            CreativeType.NATIVE_320x50
    );

    /**
     * The only ADX creative formats a small-card slot accepts.
     */
    @NonNull
    public static final EnumSet<CreativeType> bigCardFormats = EnumSet.of(
            CreativeType.BIG_CARD,
            CreativeType.DISPLAY_320x50,
            CreativeType.NATIVE_320x50
    );

    /**
     * Sponsored placements accept only ADX native items whose creative is in this set, and such
     * creatives from a sponsored loader go only to a sponsored placement with the same pid.
     */
    @NonNull
    public static final EnumSet<CreativeType> expandableFormats = EnumSet.of(
            CreativeType.NATIVE_EXPANDABLE_CARD
    );

    public static boolean checkCacheKeys(PlacementAdProvider adRequest, AdItem adItem) {
        if (!EXPIRING_CACHE_KEYS.entries.isEmpty()) {
            Iterable<AdCacheKey> expiringMapEntries = EXPIRING_CACHE_KEYS.entries.keySet();
            if (expiringMapEntries != null) {
                for (AdCacheKey cacheKey : expiringMapEntries) {
                    if (!adRequest.requestConfig.location.isSponsored()) {
                        throw null;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A small-style, non-sponsored request at these locations is always treated as a small card by
     * isAdAllowed.
     */
    @NonNull
    public static final EnumSet<AdLocation> bottomPlacements = EnumSet.of(
            AdLocation.ARTICLE_PAGE_EXPLORE,
            AdLocation.FOOTBALL_SCORES_BOTTOM
    );

    /**
     * At these locations a small-style request counts as a small card for items that do not match
     * the request's pid and location, or for any ADX item.
     */
    @NonNull
    public static final EnumSet<AdLocation> topPlacements = EnumSet.of(
            AdLocation.ARTICLE_PAGE_TOP,
            AdLocation.ARTICLE_PAGE_BELOW_TITLE,
            AdLocation.FOOTBALL_SCORES
    );

    static {
        EventBus.register(new Object() {
            @MethodMarker
            public void onEvent(@NonNull AdEvent origin) {
            }
        });
    }

    /**
     * Derives the placement flags once; for example a SMALL-style request at FEED_FRN, if that
     * location is not sponsored, gets isFeed true, allowCarousel and allowSponsored false, and
     * allowBanner true.
     */
    public PlacementAdProvider(@NonNull AdConfig.Placement config, String origin, String domain, Activity activity) {

        // These options key the shared AdRequestState and are what dispatchRequest passes to the
        // primary provider.
        loadOptions = new AdLoadOptions(config);

        requestConfig = config;
        this.origin = origin;
        this.domain = domain;
        activityRef = activity != null ? new WeakReference<>(activity) : null;
        boolean smallCard = config.style == AdSize.SMALL;
        AdLocation placement = config.location;
        isFeed = placement == AdLocation.FEED_FRN || placement == AdLocation.FEED_OTHERS;
        allowCarousel = placement != AdLocation.ARTICLE_RELATED && (!smallCard && !placement.sponsored);
        allowSponsored = !smallCard && !placement.sponsored;
        allowBanner = placement != AdLocation.ARTICLE_RELATED && !placement.sponsored;
    }

    @Override
    public final AdItem loadAd(AdProvider.AdPolicy policy) {
        RequestCallback requestCallback = new RequestCallback(this, policy);
        if (primaryAd == null && secondaryAd == null) {
            enqueueRequest(null, requestCallback);
        }

        AdItem usedAdItem = null;
        if (primaryAd != null) {
            usedAdItem = primaryAd.loadAd(requestCallback);
        }

        // Skipped when secondaryAd equals primaryAd, so the same provider is not asked twice.
        if (usedAdItem == null && secondaryAd != null &&
                !secondaryAd.equals(primaryAd)) {
            usedAdItem = secondaryAd.loadAd(requestCallback);
        }

        // With both providers empty-handed, the best registry ad that passes this request's rules
        // and the caller's policy is returned, or null.
        return usedAdItem == null ? pickBestCached(requestCallback) : usedAdItem;

    }

    @Override
    public final void bindAd(@NonNull AdProvider.AdCallback externalAdCallback, AdProvider.AdPolicy policy,
            @NonNull AdLoadOptions options) {
        String placementPid = requestConfig.pid;

        RequestCallback requestCallback = new RequestCallback(this, policy);
        AdProvider.AdCallback adCallback = new AdProvider.AdCallback() {
            @Override
            public final boolean accepts(@NonNull AdItem adItem) {
                checkCacheKeys(PlacementAdProvider.this, adItem);
                return externalAdCallback.accepts(adItem);
            }

            @Override
            public final void onError(String error) {
                // If the caller declines the cached ad its enqueue method is called instead of
                // dropping it; only with nothing cached does the error reach the caller, prefixed
                // with the pid, for example "pid=7" and a newline before the original message.
                AdItem cachedAd = pickBestCached(requestCallback);
                if (cachedAd != null) {
                    if (!externalAdCallback.accepts(cachedAd)) {
                        cachedAd.enqueue();
                    }
                } else {
                    externalAdCallback.onError("pid=" + requestConfig.pid + "\n" + error);
                }
            }
        };

        AdsFacade adsFacade = AppServices.getAdsFacade();
        AdConfig.RequestTimeouts timeouts = adsFacade.getAdConfig().getConfig().requestTimeouts;
        if (timeouts != null) {
            // Maps the network speed class to a LatencyLevel by ordinal, so both enums must list
            // their levels in the same order and LatencyLevel needs at least as many constants.
            LatencyLevel snapshot = LatencyLevel.values()[AppServices.getNetworkStateMonitor().getState().getSpeedClass().ordinal()];
            // The common timeout table takes precedence; the default table is used only when the
            // common one is null.
            int timeout = AdConfig.RequestTimeouts.getTimeoutFor(timeouts.commonTimeouts != null ? timeouts.commonTimeouts : timeouts.defaultTimeouts, snapshot);
            // a timeout of -1 means the callback is not wrapped
            if (timeout != -1) {
                String timeoutMessage = "ad request timeout: " + timeout + "s";
                // For example a timeout of 5 gives the message "ad request timeout: 5s".
                adCallback = new TimeoutCallback(adCallback, requestCallback, timeout, timeoutMessage);
            }
        }
        dispatchRequest(adCallback, requestCallback);
    }

    @Override
    public final boolean canPrefetch() {
        return true;
    }

    @Override
    public final void prefetch(@NonNull AdProvider.AdCallback adCallback, @NonNull AdLoadOptions options) {
        if (primaryAd != null) {
            if (AdRequestState.getState(this).enabled) {
                primaryAd.load(options);
            }
            adCallback.onError(null);
        } else {
            enqueueRequest(adCallback, new RequestCallback(this, null));
        }
    }

    /**
     * Builds a provider for the origin and placement carried by the callbacks; when the Activity
     * was never given or has been collected, null is passed in its place.
     */
    public AdProvider createAd(@NonNull AdLoadCallbacks origin) {
        AdsFacade adsFacade = AppServices.getAdsFacade();
        Activity activity = activityRef != null ? activityRef.get() : null;
        return adsFacade.createProvider(origin.origin, origin.placement, activity, null);
    }

    @Override
    public final boolean isLoading() {
        // Also true while a primary provider that is an AdProviderBase reports loading; providers
        // of other types are not asked.
        if (loading) {
            return true;
        }
        if (primaryAd instanceof AdProviderBase && ((AdProviderBase) primaryAd).isLoading()) {
            return true;
        }
        return false;
    }

    /**
     * The primary provider is cleared before bindAd so it serves a single request, and a call made
     * during bindAd finds it null and queues instead.
     */
    public void dispatchRequest(@NonNull AdProvider.AdCallback adCallback, RequestCallback requestCallback) {
        if (primaryAd != null) {
            AdProvider adProvider = primaryAd;
            primaryAd = null;
            adProvider.bindAd(adCallback, requestCallback, loadOptions);
        } else {
            enqueueRequest(adCallback, requestCallback);
        }
    }

    /**
     * Registers the callback and starts the configuration work at most once per request object. A
     * cached configuration is delivered to the handler right away, and requests sharing pid,
     * origin and domain are grouped under one key in callbacksByKey; only the request that creates
     * that group goes on to send a network request, while later ones just add their callback to
     * it.
     */
    public final void enqueueRequest(AdProvider.AdCallback callback, RequestCallback requestCallback) {
        if (callback != null) {
            pendingRequests.add(new Pair<>(callback, requestCallback));
        }
        // Work is already under way for this object; the callback just added stays queued in
        // pendingRequests.
        if (loading) {
            return;
        }
        loading = true;

        AdsFacade adsFacade = AppServices.getAdsFacade();
        AdsConfigManager configManager = adsFacade.adsManager;
        ResponseHandler responseHandler = new ResponseHandler(this, 1);
        Object responseCallback = responseHandler;

        AdsConfigManager.AdsConfigCache adsConfigCache = configManager.caches;
        AdConfig.Placement requestConfig = this.requestConfig;
        AdLoadOptions loadOptions = new AdLoadOptions(requestConfig);
        String origin = this.origin;
        String domain = this.domain;

        AdsConfigManager.AdPlacementCache placementConfig;
        String joinedOriginDomain;
        // When origin and domain are both null the pair is null, so all such requests for equal
        // options share one cache key.
        placementConfig = new AdsConfigManager.AdPlacementCache(loadOptions, origin == null && domain == null ? null : new Pair<>(origin, domain));
        AdLoadCallbacks adLoadCallbacks = adsConfigCache.getPidConfig(placementConfig);

        if (adLoadCallbacks != null) {
            responseHandler.deliver(adLoadCallbacks);
            // a still valid request for this placement is already pending
            if (adsConfigCache.pending.contains(placementConfig)) {
                long ttl = adLoadCallbacks.ttl;
                if (ttl > 0L) {
                    long loadedAt = adLoadCallbacks.loadedAt;
                    // With a positive ttl the later clauses hold whenever the first does, so the
                    // test amounts to now before loadedAt plus ttl; for example, loaded at 10,000
                    // ms with a ttl of 60,000 ms, nothing new is registered until 70,000 ms.
                    if (SystemClock.elapsedRealtime() < loadedAt + ttl &&
                            (ttl > 0L && SystemClock.elapsedRealtime() < ttl + loadedAt ||
                            SystemClock.elapsedRealtime() <= loadedAt + AdLoadCallbacks.MAX_AGE_MILLIS)) {
                        return;
                    }
                }
            }
            // The handler already received the cached configuration, so from here a PLACEHOLDER
            // entry is registered in its place.
            responseCallback = null;
        }

        if (origin == null && domain == null) {
            joinedOriginDomain = null;
        } else {
            joinedOriginDomain = StringUtils.concat(origin, ",", domain);
        }
        String pid = requestConfig.pid;
        AdsConfigManager.AdsConfigCache.StringPairCache makePair =
                new AdsConfigManager.AdsConfigCache.StringPairCache(pid, joinedOriginDomain);

        HashMap callbacksByKey = adsConfigCache.callbacksByKey;
        Map map = (Map) callbacksByKey.get(makePair);
        // Records whether this is the first request for this pid and origin/domain pair; only that
        // first one goes on to post a task or send a request.
        boolean noCallbacks = map == null;
        if (map == null) {
            map = new HashMap<>();
            callbacksByKey.put(makePair, map);
        }

        List list = (List) map.get(placementConfig);
        if (list == null) {
            list = new ArrayList<>();
            map.put(placementConfig, list);
        }
        list.add(responseCallback == null ? Callback.PLACEHOLDER : responseCallback);

        // Another request already created the group for this pair; the callback just added to its
        // list waits on that request.
        if (!noCallbacks) {
            return;
        }

        // Used both by the ResponseTask paths below and by the network job.
        ConfigResponseCallback configResponseCallback = new ConfigResponseCallback(adsConfigCache, makePair);
        // For pid "5" a remote flag can suppress the request; a ResponseTask is then posted to the
        // UI thread instead, as for pids "204" and "404".
        if (pid.equals("5")) {
            AppServices.getAdsFacade();
            if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getBoolean("ads_home_page_top_disabled")) {
                MainThread.runOnUIThread(new ResponseTask(configResponseCallback, 13));
                return;
            }
        }
        if ("204".equals(pid) || "404".equals(pid)) {
            MainThread.runOnUIThread(new ResponseTask(configResponseCallback, 13));
            return;
        }
        Map<String, String> baseParams = ConfigRequests.BASE_PARAMS;
        // Copied so per-request values never modify the shared base parameters.
        Map<String, String> params = new HashMap<>(baseParams);
        params.put("pid", pid);
        SharedPreferences prefs = AppPrefsHolder.prefs;
        String advertisingId = prefs.getString("advertising_id", null);
        if (advertisingId == null) {
            // A missing advertising id is sent as an empty gaid value.
            advertisingId = "";
        }
        params.put("gaid", advertisingId);
        // The user opts out of personalised ads by the device's ad tracking limit or the app's consent setting; sent as
        // the string "true" or "false".
        params.put("adoptout", String.valueOf(!AdLoaderBase.isPersonalisedAdsAllowed()));
        // Null or empty origin and domain are left out of the request rather than sent blank.
        if (!TextUtils.isEmpty(origin)) {
            params.put("origin", origin);
        }
        if (!TextUtils.isEmpty(domain)) {
            params.put("domain", domain);
        }
        params.put("w", String.valueOf(DensityUtils.getWidthDp()));
        params.put("h", String.valueOf(DensityUtils.getHeightDp()));
        RequestJob requestJob = new RequestJob(18, params, configResponseCallback);
        AdsConfigManager.executor.execute(requestJob);
    }

    /**
     * Applies the rules in order and returns false at the first failure. Example: a SMALL-style
     * FEED_FRN request, location not sponsored, is offered an ADX native item with a POLL creative
     * that passes the earlier checks; isFeed lets the poll past the interactive check, but the ADX
     * loader makes it a small card and POLL is not in bigCardFormats, so it is rejected.
     */
    public boolean isAdAllowed(@NonNull AdItem adItem) {
        if (adItem.adType.restricted || adItem.extraTag != null || adItem instanceof EmptyAd) {
            return false;
        }

        if (!allowBanner && adItem.adType.usesAlternateLayout()) {
            return false;
        }

        AdLocation placement = requestConfig.location;
        if (placement == AdLocation.MATCH_DETAIL_PAGE_BANNER &&
                !adItem.adType.usesAlternateLayout()) {
            return false;
        }

        boolean sponsored = placement.isSponsored();
        String itemCategoryKey = adItem.categoryKey;

        String requestPid = requestConfig.pid;
        // Sponsored locations take only ADX native items for this very pid with an expandable
        // creative; a null creative is rejected too.
        if (sponsored) {
            if (!itemCategoryKey.equals(requestPid)) {
                return false;
            }
            if (adItem.loader != AdPlacement.ADX || !(adItem instanceof NativeAdItem)) {
                return false;
            }
            ChoiceListenerProxy creative = ((NativeAdItem) adItem).ad;
            if (creative == null || !expandableFormats.contains(creative.adType)) {
                return false;
            }
        }

        // && binds tighter than ||, so the last alternative requires both that the item does not
        // match the pid and location and that the location is a top placement.
        boolean smallCard = requestConfig.style == AdSize.SMALL && !placement.isSponsored()
                && (bottomPlacements.contains(placement) || adItem.loader == AdPlacement.ADX
                || !adItem.matchesKey(requestPid, placement) && topPlacements.contains(placement));
        if (smallCard) {
            AdType adType = adItem.adType;
            // Inside a small card, items with an alternate layout or bound to a view are refused
            // unless they are one of the three small banner types or match the request's pid and
            // location.
            if (adType != AdType.BANNER_SMALL && adType != AdType.BANNER_ADAPTIVE &&
                    adType != AdType.BANNER_INLINE_SMALL &&
                    (adType.usesAlternateLayout() || adItem instanceof ViewBoundAd) &&
                    !adItem.matchesKey(requestPid, placement)) {
                return false;
            }
        }

        // Items reporting themselves available are refused where allowSponsored is false, which
        // the constructor sets for small cards and sponsored locations.
        if (!allowSponsored && adItem instanceof AdItem.AvailabilityCheck &&
                ((AdItem.AvailabilityCheck) adItem).isAvailable()) {
            return false;
        }

        if (adItem.loader == AdPlacement.ADX && adItem instanceof NativeAdItem) {
            ChoiceListenerProxy creative = ((NativeAdItem) adItem).ad;

            if (creative != null) {
                CreativeType pollType = creative.adType;

                if (!isFeed && interactiveFormats.contains(pollType)) {
                    return false;
                }

                if (!allowBanner && displayFormats.contains(pollType)) {
                    return false;
                }

                if (smallCard && !bigCardFormats.contains(pollType)) {
                    return false;
                }

                // When the item was loaded for a sponsored location, expandable creatives are kept
                // only for sponsored placements with the same pid.
                if (adItem.loaderConfig.isSponsored() && expandableFormats.contains(pollType)
                        && (!placement.isSponsored() || !itemCategoryKey.equals(requestPid))) {
                    return false;
                }
            }

            // Blocked formats are rejected for every placement, after the placement-specific
            // checks.
            if (creative != null) {
                CreativeType pollType = creative.adType;
                if (NativeAdItem.BLOCKED_FORMATS.contains(pollType)) {
                    return false;
                }
            }
        }

        // Carousel creatives are refused where allowCarousel is false; Facebook items without ad
        // data pass this check.
        if (adItem.loader == AdPlacement.FACEBOOK && adItem instanceof FacebookAdItem) {
            FacebookAdItem facebookAdItem = (FacebookAdItem) adItem;
            if (facebookAdItem.adData != null) {
                NativeAd.AdCreativeType creativeType =
                        (NativeAd.AdCreativeType) facebookAdItem.creativeHolder.getValue();

                if (!allowCarousel && creativeType == NativeAd.AdCreativeType.CAROUSEL) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Scans every cached group in the shared registry, pruning expired items as it goes, picks the
     * highest-priority candidate and removes it from the registry, so a returned ad leaves the
     * cache. Both callers in this class pass a RequestCallback, so isAdAllowed applies through
     * canShow. Returns null at once, without pruning, when the shared state is disabled.
     */
    public final AdItem pickBestCached(AdProvider.AdPolicy policy) {
        AdRequestState adRequestState = AdRequestState.getState(this);
        if (!adRequestState.enabled) {
            return null;
        }

        AdRegistry adRegistry = AppServices.getAdsFacade().registry;
        AdConfig.Placement requestConfig = this.requestConfig;

        String placementPid = requestConfig.pid;
        Activity activity = activityRef != null ? activityRef.get() : null;
        boolean allowAnyPlacement = adRequestState.allowAnyPlacement;

        int bestPriority = 0;
        AdItem bestAdItem = null;

        HashMap<AdRegistry.AdPlacementKey, List<AdItem>> cachedAds = adRegistry.cachedAds;
        // Explicit iterators let expired items and emptied groups be removed during the scan
        // without a ConcurrentModificationException.
        Iterator<Map.Entry<AdRegistry.AdPlacementKey, List<AdItem>>> iterator = cachedAds.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<AdRegistry.AdPlacementKey, List<AdItem>> entry = iterator.next();
            AdRegistry.AdPlacementKey key = entry.getKey();
            // thirdParty marks groups whose provider is blacklisted or whose type is a fallback
            // format; only their items must also pass formatFilter.
            boolean thirdParty;
            Set<AdPlacement> blacklistedProviders = requestConfig.blacklistedProviders;
            if (blacklistedProviders != null && blacklistedProviders.contains(key.placement)) {
                thirdParty = true;
            } else {
                Set<AdType> fallbackFormats = requestConfig.fallbackFormats;
                thirdParty = fallbackFormats != null && fallbackFormats.contains(key.type);
            }

            List<AdItem> items = entry.getValue();
            Iterator<AdItem> itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                AdItem adItem = itemIterator.next();
                if (adItem.isExpired()) {
                    itemIterator.remove();
                    // Expired items are removed and finished even if they would never have been
                    // chosen.
                    adItem.finish();
                } else {
                    AdItem candidate = adItem;
                    // A candidate must pass formatFilter when thirdParty, be showable in the
                    // current activity, match the pid and location if headless, and carry this pid
                    // as its categoryKey unless allowAnyPlacement is set.
                    if (candidate != null && ((!thirdParty ||
                            adRequestState.formatFilter.test(adItem)) &&
                            AdRegistry.canShowIn(activity, adItem) &&
                            (!candidate.isHeadless ||
                                    adItem.matchesKey(placementPid, requestConfig.location)) &&
                            (allowAnyPlacement ||
                                    adItem.categoryKey.equals(placementPid)))) {
                        int priority;
                        if (policy != null) {
                            if (!policy.canShow(adItem)) {
                                continue;
                            }
                            priority = policy.getPriority(adItem);
                            // A negative priority from the policy vetoes the item.
                            if (priority < 0) {
                                continue;
                            }
                        } else {
                            priority = adItem.sortOrder;
                        }
                        // on equal priority the older item wins
                        if (bestAdItem != null && priority <= bestPriority) {
                            // Example: with the best at priority 3 from an item created at 100,
                            // another priority-3 item created at 50 replaces it, one created at
                            // 150 does not, and any lower priority is skipped.
                            if (priority != bestPriority) {
                                continue;
                            }
                            if (adItem.createdTime >= bestAdItem.createdTime) {
                                continue;
                            }
                        }
                        bestPriority = priority;
                        bestAdItem = adItem;
                    }
                }
            }
            if (items.isEmpty()) {
                iterator.remove();
            }
        }
        if (bestAdItem != null) {
            // The winner is taken out of the registry so it is not offered again, and a group left
            // empty is dropped.
            AdRegistry.AdPlacementKey key = new AdRegistry.AdPlacementKey(bestAdItem);
            List<AdItem> list = cachedAds.get(key);
            if (list != null) {
                list.remove(bestAdItem);
                if (list.isEmpty()) {
                    cachedAds.remove(key);
                }
            }
        }
        AdItem result = bestAdItem;
        Runnable tracker = adRegistry.refreshTask;
        MainThread.cancel(tracker);
        // The registry's refresh task is cancelled and posted again on every call that gets this
        // far, including when nothing was found.
        MainThread.runOnUIThread(tracker);
        return result;
    }
}
