/*
 * Parses a server ad configuration JSON into a PlacementSet of placements, schedules, caps and
 * timeouts, and keeps the latest set together with the elapsed-realtime moment it was parsed.
 * loadJson checks the top-level "ret" field and hands the object to parseConfig. parseConfig walks
 * the "dat" array, Base64-decodes each entry's "data" into its own JSON object, and routes it by
 * "name" to the matching placement or schedule parser. Those parsers throw JSONException on
 * missing or invalid fields; loadJson turns that into a false result and leaves the previous
 * config in place. Readers go through getConfig, which substitutes PlacementSet.EMPTY while
 * nothing has been loaded.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig {
    public static final int UNSET = 0;
    /**
     * Six hours, 21,600,000 ms.
     */
    public static final long CACHE_TTL_MILLIS = TimeUnit.HOURS.toMillis(6);
    /**
     * Null until a successful parse, and set back to null when loadJson receives an empty string;
     * callers read it through getConfig.
     */
    public PlacementSet config;
    /**
     * Holds SystemClock.elapsedRealtime() from the last parse or empty load, or UNSET (0); that
     * clock counts from boot, so it cannot be compared with wall-clock time.
     */
    public long fetchedAtMillis = UNSET;

    /**
     * A null string leaves both fields at their defaults. loadJson stamps fetchedAtMillis and the
     * constructor then sets it back to UNSET, so a config built here carries no fetch time. A
     * parse failure is not reported and leaves config null.
     */
    public AdConfig(String json) {
        if (json != null) {
            loadJson(json);
            fetchedAtMillis = UNSET;
        }
    }

    @NonNull
    public final PlacementSet getConfig() {
        // Never returns null, so callers can read placement fields directly and get nulls from
        // EMPTY.
        return config != null ? config : PlacementSet.EMPTY;
    }

    /**
     * Returns true when the string was empty or parsed successfully. Returns false when "ret" is
     * missing or not "ok", or when a JSON or Base64 error occurs; only the successful paths
     * replace config.
     */
    public final boolean loadJson(@NonNull String json) {
        // An empty string clears the config and still counts as a fresh fetch, so getConfig falls
        // back to EMPTY.
        if (TextUtils.equals(json, "")) {
            config = null;
            fetchedAtMillis = SystemClock.elapsedRealtime();
        } else {
            try {
                JSONObject configJson = new JSONObject(json);
                // JsonUtils.process runs over the whole object before the "ret" check.
                JsonUtils.process(configJson, new JsonProcessor());
                // get throws JSONException when "ret" is missing, which the catch below turns into
                // false, the same as a non-"ok" value.
                if (!"ok".equals(configJson.get("ret"))) {
                    return false;
                }
                parseConfig(configJson);
            } catch (JSONException | IllegalArgumentException ignored) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Collects every recognised entry into locals first and builds the PlacementSet in one step at
     * the end, so a JSONException from any single entry leaves this.config untouched. Placements
     * whose name never appears stay null in the resulting set.
     */
    public final void parseConfig(@NonNull JSONObject configJson) throws JSONException {
        Schedule feedFrnSchedule = null;
        Schedule otherFeedSchedule = null;
        Schedule relatedSchedule = null;
        ArticlePagePlacement articlePage = null;
        ArticlePagePlacement articlePageTop = null;
        Placement fallbackPool = null;
        SplashPlacement splash = null;
        RequestTimeouts requestTimeouts = null;
        InterstitialPlacement interstitial = null;
        OptFlags optFlags = null;
        Schedule articleExploreSchedule = null;
        Schedule scoresTabSchedule = null;
        MatchDetailBannerPlacement matchDetailBanner = null;
        Schedule feedTabSchedule = null;
        HomeBannerPlacement homeBanner = null;
        InterstitialPlacement footballInterstitial = null;
        RefreshablePlacement superPremiumHome = null;
        RefreshablePlacement superPremiumSev = null;
        RefreshablePlacement superPremiumMev = null;
        Schedule matchScoresSchedule = null;
        Placement footballScoresBottom = null;
        
        // A missing "dat" array still yields a PlacementSet, with every placement null.
        JSONArray placementsJson = configJson.optJSONArray("dat");
        if (placementsJson != null) {
            for (int i = 0; i < placementsJson.length(); i++) {
                JSONObject placement = placementsJson.getJSONObject(i);
                String location = placement.getString("name");
                String data = placement.getString("data");
                // Each entry's payload is a Base64 string holding a nested JSON object; new String
                // uses the platform default charset, which is UTF-8 on Android.
                byte[] decodedBytes = Base64.decode(data, Base64.DEFAULT);
                String decodedData = new String(decodedBytes);
                JSONObject json = new JSONObject(decodedData);
                // Unknown names fall through and are ignored; if a name repeats, the later entry
                // overwrites the earlier one.
                switch (location) {
                    case "Splash":
                        // Splash defaults are 2 per day, at least 30 minutes apart, with no
                        // click-count key and no policy key, so its CapRule has clicksBeforeShow 0
                        // and policy CapPeriod.DEFAULT.
                        splash = new SplashPlacement(json, AdSize.BIG, 2, 30, TimeUnit.MINUTES, null, 0, null, AdLocation.SPLASH);
                        double minIntervalSinceLastOnStopInMinutes = json.optDouble("minIntervalSinceLastOnStopInMinutes", 1d);
                        break;
                    case "Interstitial":
                        interstitial = new InterstitialPlacement(json, AdLocation.INTERSTITIAL);
                        break;
                    case "Football-Interstitial":
                        footballInterstitial = new InterstitialPlacement(json, AdLocation.FOOTBALL_INTERSTITIAL);
                        break;
                    case "Fallback-Pool":
                        fallbackPool = new Placement(json, AdSize.UNSPECIFIED, AdLocation.FALLBACK_POOL);
                        break;
                    case "Misc":
                        boolean changeCtaButtonColorToPrimary = json.optBoolean("changeCtaButtonColorToPrimary", true);
                        break;
                    case "Feed-FRN":
                        feedFrnSchedule = Schedule.parseSchedule(json, AdLocation.FEED_FRN);
                        break;
                    case "Home":
                        feedTabSchedule = Schedule.parseSchedule(json, AdLocation.FEED_HOME);
                        break;
                    case "Scores":
                        scoresTabSchedule = Schedule.parseSchedule(json, AdLocation.SCORES);
                        break;
                    case "Opt-Flags":
                        boolean usesCTAOverride = json.optBoolean("ctam");
                        // These defaults apply only when a key is absent; OptFlags then raises and
                        // clamps the values, so they are not final here.
                        int maxRequestsPerMinute = json.optInt("rqpm", 30);
                        int maxRequestsPerHour = json.optInt("rqom", 20);
                        int delayBetwnRqSubmissionsInMs = json.optInt("rqsiMs", 0);
                        // has is checked first so that an absent key stays null rather than
                        // becoming a default volume.
                        Double appVolume = json.has("admobAppVolume") ? json.getDouble("admobAppVolume") : null;

                        // AdsCap reads its own keys from this same Opt-Flags object.
                        AdsCap adsCap = new AdsCap(json);
                        optFlags = new OptFlags(usesCTAOverride, maxRequestsPerMinute, maxRequestsPerHour, delayBetwnRqSubmissionsInMs, appVolume, adsCap);
                        break;
                    case "Request-Timeout":
                        JSONObject pidObj = json.optJSONObject("pid");
                        // Any latency level missing from "pid" falls back to 8; without a "pid"
                        // object the value stays null.
                        LatencyTimeouts pid = pidObj != null ? LatencyTimeouts.fromJson(pidObj, pidObj.optInt("default", 8)) : null;

                        LatencyTimeouts common = null;
                        HashMap<AdPlacement, LatencyTimeouts> providerMap = null;
                        JSONObject providerObj = json.optJSONObject("provider");
                        if (providerObj != null) {
                            // Example: {"default":5,"common":{"slow":9}} gives common = unknown 5,
                            // slow 9, medium 5, fast 5. Without "common", fromJson receives null
                            // and fills all four levels with 5.
                            int defaultTimeoutSec = providerObj.optInt("default", 7);
                            JSONObject commonObj = providerObj.optJSONObject("common");
                            common = LatencyTimeouts.fromJson(commonObj, defaultTimeoutSec);
                            // "default" and "common" are removed so that the key loop below sees
                            // only provider codes.
                            providerObj.remove("default");
                            providerObj.remove("common");
                            providerMap = null;
                            Iterator<String> p = providerObj.keys();
                            while (p.hasNext()) {
                                String provider = p.next();
                                AdPlacement providerType;
                                try {
                                    // Codes that AdPlacement.fromCode rejects are skipped without
                                    // failing the whole config.
                                    providerType = AdPlacement.fromCode(provider);
                                } catch (IllegalArgumentException ignored) {
                                    continue;
                                }
                                JSONObject providerTimeoutsObj = providerObj.getJSONObject(provider);
                                // The map is created lazily, so it stays null when no key names a
                                // known provider.
                                if (providerMap == null)
                                    providerMap = new HashMap<>();
                                providerMap.put(providerType, LatencyTimeouts.fromJson(providerTimeoutsObj, defaultTimeoutSec));
                            }
                        }
                        // The "pid" timeouts become RequestTimeouts.defaultTimeouts; common and
                        // providerMap may each be null.
                        requestTimeouts = new RequestTimeouts(pid, common, providerMap);
                        break;
                    case "Article-Related":
                        relatedSchedule = Schedule.parseSchedule(json, AdLocation.ARTICLE_RELATED);
                        break;
                    case "Feed-others":
                        otherFeedSchedule = Schedule.parseSchedule(json, AdLocation.FEED_OTHERS);
                        break;
                    case "Article-Page":
                        articlePage = new ArticlePagePlacement(json, AdLocation.ARTICLE_PAGE);
                        break;
                    case "Article-Page-Top":
                        articlePageTop = new ArticlePagePlacement(json, AdLocation.ARTICLE_PAGE_TOP);
                        break;
                    case "Article-Page-Explore":
                        articleExploreSchedule = Schedule.parseSchedule(json, AdLocation.ARTICLE_PAGE_EXPLORE);
                        break;
                    case "Match-Detail-Banner":
                        // The style is parsed here and passed in; a "style" value that matches no
                        // AdSize throws JSONException and rejects the whole config.
                        matchDetailBanner = new MatchDetailBannerPlacement(json, Placement.parseStyle(json), AdLocation.MATCH_DETAIL_PAGE_BANNER);
                        break;
                    case "Home-Page-Banner":
                        homeBanner = new HomeBannerPlacement(json, Placement.parseStyle(json), AdLocation.HOME_PAGE_BANNER);
                        break;
                    case "Super-Premium-SEV":
                        // Super-premium entries read "style" through the two-argument Placement
                        // constructor, then add their refresh settings.
                        superPremiumSev = new RefreshablePlacement(json, AdLocation.SUPER_PREMIUM_SEV);
                        break;
                    case "Super-Premium-MEV":
                        superPremiumMev = new RefreshablePlacement(json, AdLocation.SUPER_PREMIUM_MEV);
                        break;
                    case "Super-Premium-Home":
                        superPremiumHome = new RefreshablePlacement(json, AdLocation.SUPER_PREMIUM_HOME);
                        break;
                    case "Football-Scores":
                        matchScoresSchedule = Schedule.parseSchedule(json, AdLocation.FOOTBALL_SCORES);
                        break;
                    case "Football-Scores-Bottom":
                        footballScoresBottom = new Placement(json, AdLocation.FOOTBALL_SCORES_BOTTOM);
                        break;
                }
            }
        }

        // The null fallback leaves ipCountry null when "ip_country" is absent.
        String countryCode = configJson.optString("ip_country", null);
        HashSet<String> domainWhitelist = null;
        JSONObject webviewParams = configJson.optJSONObject("webviewParams");
        // domainWhitelist stays null when "webviewParams" or its array is absent, or when the
        // array is empty.
        if (webviewParams != null) {
            JSONArray whitelistArr = webviewParams.optJSONArray("clientInfoDomainWhitelist");
            if (whitelistArr != null) {
                int size = whitelistArr.length();
                if (size > 0) {
                    domainWhitelist = new HashSet<>(size);
                    // Stops at the first unreadable entry and keeps what was read so far.
                    for (int i = 0; i < size; i++) {
                        try {
                            String domain = whitelistArr.getString(i);
                            domainWhitelist.add(domain);
                        } catch (JSONException ignored) {
                            break;
                        }
                    }
                }
            }
        }

        // Arguments are positional and must follow the constructor's order. Feed-FRN becomes
        // primarySchedule, Feed-others secondarySchedule, Article-Related tertiarySchedule, Scores
        // the feedOthers field, and Home homeFeed.
        this.config = new PlacementSet(countryCode, domainWhitelist, feedFrnSchedule, otherFeedSchedule, relatedSchedule,
                articlePage, articlePageTop, fallbackPool, splash, requestTimeouts, interstitial, optFlags, articleExploreSchedule,
                scoresTabSchedule, matchDetailBanner, feedTabSchedule, homeBanner, footballInterstitial, superPremiumHome,
                superPremiumSev, superPremiumMev, matchScoresSchedule, footballScoresBottom);
        // Stamped only after the new set has been assigned.
        fetchedAtMillis = SystemClock.elapsedRealtime();
    }
    
    /**
     * Holds one parsed config. Each placement or schedule field is null when its entry was absent,
     * and enabledPids gathers the pid of every placement that is present.
     */
    public static final class PlacementSet {
        /**
         * All placements are null here, and enabledPids is empty.
         */
        @NonNull
        public static final PlacementSet EMPTY = new PlacementSet(null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);

        public final String ipCountry;
        /**
         * parseConfig fills this from the Feed-FRN entry.
         */
        public final Schedule primarySchedule;
        /**
         * parseConfig fills this from the Feed-others entry.
         */
        public final Schedule secondarySchedule;
        /**
         * parseConfig fills this from the Article-Related entry.
         */
        public final Schedule tertiarySchedule;
        public final ArticlePagePlacement articlePage;
        public final ArticlePagePlacement articlePageTop;
        public final Placement fallbackPool;
        public final SplashPlacement splash;
        public final RequestTimeouts requestTimeouts;
        public final InterstitialPlacement interstitial;
        public final OptFlags optFlags;
        /**
         * Always null: the constructor assigns null and takes no parameter for it.
         */
        public final EmptyPlacement emptyPlaceholder;
        public final Schedule articlePageExplore;
        /**
         * parseConfig passes the Scores schedule into this field.
         */
        public final Schedule feedOthers;
        public final MatchDetailBannerPlacement matchDetailBanner;
        /**
         * parseConfig fills this from the Home entry.
         */
        public final Schedule homeFeed;
        public final HomeBannerPlacement homeBanner;
        public final InterstitialPlacement footballInterstitial;
        public final RefreshablePlacement superPremiumMev;
        public final RefreshablePlacement superPremiumSev;
        public final RefreshablePlacement superPremiumHome;
        public final Schedule footballScores;
        public final Placement footballScoresBottom;

        /**
         * The only non-final field; it holds the set as passed in, or null when no whitelist was
         * configured.
         */
        public Set<String> whitelistDomains;

        /**
         * Raw set of pid strings in which duplicates across placements collapse; it is empty for
         * EMPTY.
         */
        @NonNull
        public final HashSet enabledPids = new HashSet<>();

        public PlacementSet(String ipCountry, HashSet domainWhitelist, Schedule infeedScheduleA, Schedule infeedScheduleB, Schedule infeedScheduleC, ArticlePagePlacement articlePage, ArticlePagePlacement articlePageTop, Placement fallbackPool, SplashPlacement splash, RequestTimeouts requestTimeouts, InterstitialPlacement interstitial, OptFlags optFlags, Schedule articlePageExplore, Schedule feedOthers, MatchDetailBannerPlacement matchDetailBanner, Schedule homeFeed, HomeBannerPlacement homeBanner, InterstitialPlacement footballInterstitial, RefreshablePlacement superPremiumHome, RefreshablePlacement superPremiumSev, RefreshablePlacement superPremiumMev, Schedule footballScores, Placement footballScoresBottom) {
            this.ipCountry = ipCountry;
            this.whitelistDomains = domainWhitelist;
            this.primarySchedule = infeedScheduleA;
            this.secondarySchedule = infeedScheduleB;
            this.tertiarySchedule = infeedScheduleC;
            this.articlePage = articlePage;
            this.articlePageTop = articlePageTop;
            this.fallbackPool = fallbackPool;
            this.splash = splash;
            this.requestTimeouts = requestTimeouts;
            this.interstitial = interstitial;
            this.optFlags = optFlags;
            this.emptyPlaceholder = null;
            this.articlePageExplore = articlePageExplore;
            this.feedOthers = feedOthers;
            this.matchDetailBanner = matchDetailBanner;
            this.homeFeed = homeFeed;
            this.homeBanner = homeBanner;
            this.footballInterstitial = footballInterstitial;
            this.superPremiumMev = superPremiumMev;
            this.superPremiumSev = superPremiumSev;
            this.superPremiumHome = superPremiumHome;
            this.footballScores = footballScores;
            this.footballScoresBottom = footballScoresBottom;
            // Collect the pid of every configured placement.
            Schedule[] allSchedules = new Schedule[]{infeedScheduleA, infeedScheduleB, infeedScheduleC, articlePageExplore, feedOthers, homeFeed, footballScores};
            // Both the fixed entries and the interval repeat placements of each non-null schedule
            // contribute.
            for (Schedule schedule : allSchedules)
                if (schedule != null) {
                    HashSet collection = enabledPids;
                    if (schedule.entries != null)
                        for (Placement fixedPosPlacement : schedule.entries)
                            collection.add(fixedPosPlacement.pid);
                    if (schedule.intervalRule != null)
                        for (Placement placement : schedule.intervalRule.repeatPolicies)
                            collection.add(placement.pid);
                }

            // Null slots, including emptyPlaceholder, which is always null, are skipped by the
            // check below.
            Placement[] nonRepeatableAds = {articlePage, articlePageTop, null, fallbackPool, splash, interstitial, emptyPlaceholder, matchDetailBanner, homeBanner, footballInterstitial, this.superPremiumHome, this.superPremiumSev, this.superPremiumMev, this.footballScoresBottom};
            for (Placement placement : nonRepeatableAds)
                if (placement != null)
                    enabledPids.add(placement.pid);
        }
    }

    /**
     * Adds nothing to Placement; the style comes from the entry's "style" key.
     */
    public static class ArticlePagePlacement extends Placement {
        public ArticlePagePlacement(JSONObject placement, AdLocation loc) throws JSONException {
            super(placement, loc);
        }
    }

    /**
     * Base of every placement: a required pid, a display style, optional provider and format
     * restrictions, and the location it was parsed for.
     */
    public static class Placement {
        @NonNull
        public final String pid;
        @NonNull
        public final AdSize style;
        /**
         * Holds the formats that are not permitted as fallbacks, as computed in the constructor;
         * null means no format is excluded.
         */
        public final SortedSet<AdType> fallbackFormats;
        /**
         * Null when no blacklist was given, otherwise unmodifiable.
         */
        public final SortedSet<AdPlacement> blacklistedProviders;
        @NonNull
        public final AdLocation location;

        /**
         * throw null raises NullPointerException, so this constructor never produces an instance.
         */
        public Placement() {
            throw null;
        }

        public Placement(@NonNull JSONObject placement, @NonNull AdLocation loc) throws JSONException {
            this(placement, parseStyle(placement), loc);
        }

        /**
         * getString makes "pid" mandatory; a missing pid throws JSONException.
         */
        public Placement(@NonNull JSONObject json, @NonNull AdSize style, @NonNull AdLocation loc) throws JSONException {
            String pid = json.getString("pid");
            JSONArray blacklistProviders = json.optJSONArray("fallback-provider-blacklist");
            SortedSet<AdPlacement> blacklistedProviders;
            // An absent or empty array leaves blacklistedProviders null.
            if (blacklistProviders != null && blacklistProviders.length() != 0) {
                TreeSet esBlacklistedProviders = new TreeSet();

                for (int i = 0; i < blacklistProviders.length(); ++i) {
                    String providerCode = blacklistProviders.getString(i);
                    // "*" blacklists every provider in AdPlacement.ALL and stops reading, so any
                    // entries after it are ignored.
                    if ("*".equals(providerCode)) {
                        esBlacklistedProviders.addAll(AdPlacement.ALL);
                        break;
                    }

                    // Unknown provider codes are dropped without an error.
                    try {
                        esBlacklistedProviders.add(AdPlacement.fromCode(providerCode));
                    } catch (IllegalArgumentException ignored) {
                    }

                }

                blacklistedProviders = esBlacklistedProviders;
            } else {
                blacklistedProviders = null;
            }

            EnumSet types;
            parseFormats:
            {
                // Example: an absent "fallback-formats" allows only AdType.DEFAULT, so
                // fallbackFormats holds every other type. ["*"] allows all types and leaves
                // fallbackFormats null. An empty array allows none, so every type ends up in
                // fallbackFormats.
                JSONArray fallbackFormats = json.optJSONArray("fallback-formats");
                if (fallbackFormats != null) {
                    types = EnumSet.noneOf(AdType.class);

                    for (int i = 0; i < fallbackFormats.length(); ++i) {
                        String typeCode = fallbackFormats.getString(i);
                        if ("*".equals(typeCode)) {
                            types.addAll(AdType.ALL);
                            // Leaving the labelled block skips the rest of the array once every
                            // type is allowed.
                            break parseFormats;
                        }

                        try {
                            // Unknown type codes are ignored, so they neither allow nor block
                            // anything.
                            types.add(AdType.fromCode(typeCode));
                        } catch (IllegalArgumentException ignored) {
                        }
                    }
                } else {
                    types = EnumSet.of(AdType.DEFAULT);
                }
            }

            this.style = style;
            this.pid = pid;
            // Wrapped so that holders of the placement cannot change the set.
            this.blacklistedProviders = blacklistedProviders == null ? null : Collections.unmodifiableSortedSet(blacklistedProviders);
            // Formats not listed as fallback formats; null when every format is allowed.
            AbstractCollection blockedFormats = EnumSet.complementOf(types);
            this.fallbackFormats = !blockedFormats.isEmpty() ? Collections.unmodifiableSortedSet(new TreeSet(blockedFormats)) : null;
            this.location = loc;
        }

        /**
         * Searches AdSize linearly for a styleName equal to "style". A miss throws JSONException,
         * which propagates through the placement parsers to loadJson's false result.
         */
        @NonNull
        public static AdSize parseStyle(@NonNull JSONObject placement) throws JSONException {
            try {
                String adStyle = placement.optString("style");
                AdSize[] values = AdSize.values();
                AdSize style;
                int j = 0;
                while (true) {
                    if (j >= values.length)
                        throw new IllegalArgumentException("unknown ad style");
                    style = values[j];
                    if (style.styleName.equals(adStyle))
                        break;
                    ++j;
                }
                return style;
            } catch (IllegalArgumentException e) {
                throw new JSONException(e.getMessage());
            }
        }

        /**
         * Base placements are never eligible; FixedPositionPlacement overrides this.
         */
        public boolean isEligibleForAd() {
            return false;
        }
    }

    /**
     * Capped placement whose defaults are supplied by parseConfig's Splash branch rather than set
     * here.
     */
    public static final class SplashPlacement extends CappedPlacement {
        public SplashPlacement(JSONObject placement, AdSize style, int defaultMaxCountPerDay, int defaultMinIntervalInMinutes, TimeUnit unitSize, String clicksCapKey, int defaultClicksCap, String capPolicyKey, AdLocation location) throws JSONException {
            super(placement, style, defaultMaxCountPerDay, defaultMinIntervalInMinutes, unitSize, clicksCapKey, defaultClicksCap, capPolicyKey, location);
        }
    }


    public static final class InterstitialPlacement extends CappedPlacement {
        /**
         * Four hours as minutes, 240.
         */
        public static final int DEFAULT_INTERVAL_MINUTES = (int) TimeUnit.HOURS.toMinutes(4L);

        public InterstitialPlacement(@NonNull JSONObject placement, @NonNull AdLocation location) throws JSONException {
            // Defaults are 3 per day and 240 minutes apart. The click count comes from
            // "clickCountBeforeShow" (default 3) and the period from "clickCountBeforeShowPolicy".
            super(placement, parseStyle(placement), 3, DEFAULT_INTERVAL_MINUTES, TimeUnit.MINUTES, "clickCountBeforeShow", 3, "clickCountBeforeShowPolicy", location);
        }
    }

    public static final class HomeBannerPlacement extends Placement {
        public HomeBannerPlacement(JSONObject placement, AdSize style, AdLocation location) throws JSONException {
            super(placement, style, location);
        }
    }

    public static final class MatchDetailBannerPlacement extends Placement {
        public MatchDetailBannerPlacement(JSONObject placement, AdSize style, AdLocation location) throws JSONException {
            super(placement, style, location);
        }
    }

    public static final class EmptyPlacement extends CappedPlacement {
        protected EmptyPlacement() throws JSONException {
            super(null, null, 0, 0, null, null, 0, null, null);
        }
    }

    /**
     * Placement with refresh settings read from the same object; absent keys give a 20-second
     * threshold and all three switches on.
     */
    public static final class RefreshablePlacement extends Placement {
        public static final long DEFAULT_REFRESH_MILLIS = TimeUnit.SECONDS.toMillis(20L);
        public final long refreshThresholdMs;
        public final boolean replaceAfterClick;
        public final boolean replaceOnRefresh;
        public final boolean collapseByDefault;

        public RefreshablePlacement(@NonNull JSONObject placement, @NonNull AdLocation location) throws JSONException {
            super(placement, location);
            this.refreshThresholdMs = placement.optLong("refreshThresholdMs", DEFAULT_REFRESH_MILLIS);
            this.replaceAfterClick = placement.optBoolean("replaceAfterClick", true);
            this.replaceOnRefresh = placement.optBoolean("replaceOnRefresh", true);
            this.collapseByDefault = placement.optBoolean("collapseByDefault", true);
        }
    }

    public static final class FallbackPlacement extends CappedPlacement {
        protected FallbackPlacement() throws JSONException {
            super(null, null, 0, 0, null, null, 0, null, null);
        }
    }

    /**
     * Placement plus a CapRule built from the same JSON object using the defaults supplied by the
     * subclass.
     */
    public abstract static class CappedPlacement extends Placement {
        @NonNull
        public final CapRule cap;

        public CappedPlacement(@NonNull JSONObject json, @NonNull AdSize style, int defaultMaxCountPerDay, int defaultMinIntervalInMinutes, @NonNull TimeUnit unitSize, String clicksCapKey, int defaultClicksCap, String capPolicyKey, @NonNull AdLocation location) throws JSONException {
            super(json, style, location);
            this.cap = new CapRule(json, defaultMaxCountPerDay, defaultMinIntervalInMinutes, unitSize, clicksCapKey, defaultClicksCap, capPolicyKey);
        }
    }

    /**
     * Frequency limits for one placement: showings per day, minimum gap, clicks required before
     * showing, and the period the counts are kept for.
     */
    public static final class CapRule {
        public final int maxCountPerDay;
        public final long minIntervalMillis;
        public final int clicksBeforeShow;
        @NonNull
        public final CapPeriod policy;

        /**
         * A null or empty clickCountCapKey sets clicksBeforeShow to 0, and a null or empty
         * policyKey leaves the policy at DEFAULT.
         */
        public CapRule(@NonNull JSONObject placement, int defaultCount, int defaultMinIntervalInMinutes, @NonNull TimeUnit unitSize, String clickCountCapKey, int clickCountCap, String policyKey) {
            this.maxCountPerDay = placement.optInt("maxCountPerDay", defaultCount);
            // The key says minutes, but the value is interpreted in unitSize; with MILLISECONDS it
            // is used unchanged.
            double optMinIntervalInMinutes = placement.optDouble("minIntervalInMinutes", defaultMinIntervalInMinutes);
            // Converts the interval from unitSize to milliseconds.
            this.minIntervalMillis = (long) (unitSize != TimeUnit.MILLISECONDS ? optMinIntervalInMinutes * unitSize.toNanos(1L) / TimeUnit.MILLISECONDS.toNanos(1L) + 1.0E-6D : optMinIntervalInMinutes);
            this.clicksBeforeShow = TextUtils.isEmpty(clickCountCapKey) ? 0 : placement.optInt(clickCountCapKey, clickCountCap);
            String policyId = TextUtils.isEmpty(policyKey) ? null : placement.optString(policyKey);
            // An unknown name makes getPeriod return null, so the policy falls back to DEFAULT;
            // for example, "today" gives TODAY and "weekly" gives IN_MEMORY.
            CapPeriod matchedPolicy = TextUtils.isEmpty(policyId) ? null : getPeriod(policyId);
            this.policy = matchedPolicy != null ? matchedPolicy : CapPeriod.DEFAULT;
        }

        /**
         * Compares the string with each CapPeriod.value in declaration order and returns the first
         * match, or null when none matches.
         */
        private static CapPeriod getPeriod(String value) {
            CapPeriod[] values = CapPeriod.values();

            if (values != null && values.length != 0) {
                Iterable source = Arrays.asList(values);
                if (source != null) {
                    Iterator itr = source.iterator();

                    while (itr.hasNext()) {
                        Object period = itr.next();
                        if (((CapPeriod) period).value.equals(value)) {
                            return (CapPeriod) period;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Request-rate and volume settings; the constructor applies lower bounds and clamps once.
     */
    public static final class OptFlags {
        public final boolean ctaOverride;
        public final int maxRequestsPerMinute;
        public final int maxRequestsPerHour;
        public final int minDelayMillis;
        public final Float appVolume;
        @NonNull
        public final AdsCap adsCap;

        public OptFlags(boolean usesCTAOverride, int maxRequestsPerMinute, int maxRequestsPerHour, int delayBetwnRqSubmissionsInMs, Double appVolume, @NonNull AdsCap adsCap) {
            this.ctaOverride = usesCTAOverride;
            // Example: rqpm 2 becomes 5, rqom 1 becomes 2, rqsiMs 900 becomes 500 and -10 becomes
            // 0, and admobAppVolume 1.5 becomes 1.0.
            this.maxRequestsPerMinute = Math.max(maxRequestsPerMinute, 5);
            this.maxRequestsPerHour = Math.max(maxRequestsPerHour, 2);
            this.minDelayMillis = MathUtils.clamp(delayBetwnRqSubmissionsInMs, 0, 500);
            // A null volume stays null; otherwise the value is narrowed to float before it is
            // clamped to 0..1.
            this.appVolume = appVolume != null ? MathUtils.clamp(appVolume.floatValue(), 0.0F, 1.0F) : null;
            this.adsCap = adsCap;
        }
    }

    /**
     * Three counts read from Opt-Flags; optInt gives 0 for any key that is absent or not numeric.
     */
    public static final class AdsCap {
        public final int capIntervalMinutes;
        public final int capLimit;
        public final int intervalMinutes;

        public AdsCap(@NonNull JSONObject placement) {
            this.capIntervalMinutes = placement.optInt("adsCapIntervalInMinutes");
            this.capLimit = placement.optInt("adsCapLimit");
            this.intervalMinutes = placement.optInt("adsIntervalInMinutes");
        }
    }

    public static final class RequestTimeouts {
        public final Map<AdPlacement, LatencyTimeouts> timeoutsByProvider;
        public final LatencyTimeouts commonTimeouts;
        public final LatencyTimeouts defaultTimeouts;

        public RequestTimeouts(LatencyTimeouts defaultTimeouts, LatencyTimeouts commonTimeouts, HashMap timeoutsByProvider) {
            this.defaultTimeouts = defaultTimeouts;
            this.commonTimeouts = commonTimeouts;
            this.timeoutsByProvider = timeoutsByProvider;
        }

        /**
         * Returns -1 when there are no timeouts for this source. The level is matched by ordinal,
         * so the result depends on LatencyLevel's declaration order: 0 keeps unknownTimeout, 1
         * gives slow, 2 medium, 3 fast, and any other ordinal also gets unknownTimeout.
         */
        public static int getTimeoutFor(LatencyTimeouts timeouts, @NonNull LatencyLevel latencyLevel) {
            if (timeouts == null) {
                return -1;
            }

            int value = timeouts.unknownTimeout;
            switch (latencyLevel.ordinal()) {
                case 0:
                    break;
                case 1:
                    value = timeouts.slowTimeout;
                    break;
                case 2:
                    value = timeouts.mediumTimeout;
                    break;
                case 3:
                    value = timeouts.fastTimeout;
            }

            return value;
        }
    }

    public static final class LatencyTimeouts {
        public final int unknownTimeout;
        public final int slowTimeout;
        public final int mediumTimeout;
        public final int fastTimeout;

        public LatencyTimeouts(int unknownTimeout, int slowTimeout, int mediumTimeout, int fastTimeout) {
            this.unknownTimeout = unknownTimeout;
            this.slowTimeout = slowTimeout;
            this.mediumTimeout = mediumTimeout;
            this.fastTimeout = fastTimeout;
        }

        /**
         * A null object, such as an absent "common", yields all four levels at defaultValue;
         * otherwise each missing key falls back to it individually.
         */
        @NonNull
        public static LatencyTimeouts fromJson(JSONObject json, int defaultValue) {
            if (json == null) {
                return new LatencyTimeouts(defaultValue, defaultValue, defaultValue, defaultValue);
            }

            int unknownTimeout = json.optInt("unknown", defaultValue);
            int slowTimeout = json.optInt("slow", defaultValue);
            int mediumTimeout = json.optInt("medium", defaultValue);
            int fastTimeout = json.optInt("fast", defaultValue);
            return new LatencyTimeouts(unknownTimeout, slowTimeout, mediumTimeout, fastTimeout);
        }
    }

    /**
     * Ad positions for one location: a sorted list of fixed positions, an optional repeating rule,
     * and whether ads may appear at the very start or end.
     */
    public static final class Schedule {
        public final boolean allowAtStart;
        public final boolean allowAtEnd;
        /**
         * Unmodifiable and sorted by position; null when no fixed entries were given.
         */
        public final List<FixedPositionPlacement> entries;
        public final RepeatInterval intervalRule;

        public Schedule(ArrayList fixedList, RepeatInterval intervalRuleList, boolean allowAtStart, boolean allowAtEnd) {
            this.entries = fixedList == null ? null : Collections.unmodifiableList(fixedList);
            this.intervalRule = intervalRuleList;
            this.allowAtStart = allowAtStart;
            this.allowAtEnd = allowAtEnd;
        }

        /**
         * Accepts fixed entries, an interval rule or both, and throws JSONException when neither
         * is usable. An error in any entry rejects the schedule and, through parseConfig, the
         * whole config.
         */
        @NonNull
        public static Schedule parseSchedule(@NonNull JSONObject json, @NonNull AdLocation location) throws JSONException {
            ArrayList fixedList = null;
            JSONArray fixedJson = json.optJSONArray("fixed");
            if (fixedJson != null && fixedJson.length() > 0) {
                fixedList = new ArrayList(fixedJson.length());
                // Becomes true as soon as one position is smaller than the one before it, so input
                // that is already in order is never sorted.
                boolean sortNeeded = false;

                for (int i = 0; i < fixedJson.length(); ++i) {
                    FixedPositionPlacement placement = new FixedPositionPlacement(fixedJson.getJSONObject(i), location);
                    if (i > 0) {
                        int prevPple = ((FixedPositionPlacement) fixedList.get(i - 1)).position;
                        if (placement.position < prevPple) {
                            sortNeeded = true;
                        }
                    }

                    fixedList.add(placement);
                }

                if (sortNeeded) {
                    // Stable sort by position: equal positions keep their original order.
                    final ArrayList unsorted = new ArrayList(fixedList);
                    // The copy keeps the input order for the tie-break while fixedList is being
                    // rearranged. Example: positions 3, 1, 3 become 1, 3, 3, with the first 3
                    // ahead of the second.
                    Collections.sort(fixedList, (Comparator) (o1, o2) -> {
                        FixedPositionPlacement left = (FixedPositionPlacement) o1;
                        FixedPositionPlacement right = (FixedPositionPlacement) o2;
                        // Both positions are checked to be non-negative, so this subtraction
                        // cannot overflow.
                        int diff = left.position - right.position;
                        if (diff == 0) {
                            diff = unsorted.indexOf(left) - unsorted.indexOf(right);
                        }

                        return diff;
                    });
                }
            }

            RepeatInterval interval = null;
            JSONObject intervalJson = json.optJSONObject("interval");
            if (intervalJson != null) {
                // getInt makes "interval" required inside the "interval" object; zero or negative
                // values are rejected.
                int minutes = intervalJson.getInt("interval");
                if (minutes <= 0) {
                    throw new JSONException("incorrect interval");
                }

                JSONArray policiesIntervalJson = intervalJson.getJSONArray("repeat");
                // An empty "repeat" array is rejected here, so every RepeatInterval built by this
                // method has at least one placement.
                if (policiesIntervalJson.length() == 0) {
                    throw new JSONException("empty interval repeat config");
                }

                ArrayList policies = new ArrayList(policiesIntervalJson.length());

                for (int i = 0; i < policiesIntervalJson.length(); ++i) {
                    // Repeat entries are plain Placements, so they need no "position".
                    Placement placement = new Placement(policiesIntervalJson.getJSONObject(i), location);
                    policies.add(placement);
                }

                interval = new RepeatInterval(minutes, policies);
            }

            // Given the checks above, this throws only when "fixed" is absent or empty and there
            // is no "interval" object.
            if ((fixedList == null || fixedList.isEmpty()) && (interval == null || interval.repeatPolicies.isEmpty())) {
                throw new JSONException("either fixed or interval config must be available");
            } else {
                // optBoolean gives false when allowAtStart or allowAtEnd is absent.
                return new Schedule(fixedList, interval, json.optBoolean("allowAtStart"), json.optBoolean("allowAtEnd"));
            }
        }
    }

    /**
     * Placement pinned to the non-negative slot index read from "position".
     */
    public final static class FixedPositionPlacement extends Placement {
        public final int position;

        public FixedPositionPlacement(@NonNull JSONObject placement, @NonNull AdLocation location) throws JSONException {
            super(placement, location);
            this.position = placement.getInt("position");
            if (this.position < 0) {
                throw new JSONException("incorrect position");
            }
        }

        /**
         * True only for positions 0 through 5 in FEED_FRN, SCORES or FEED_HOME. For example,
         * position 5 in SCORES qualifies, while position 6 there or position 2 in ARTICLE_RELATED
         * does not.
         */
        @Override
        public final boolean isEligibleForAd() {
            if (this.position <= 5) {
                AdLocation location = this.location;
                if (location == AdLocation.FEED_FRN || location == AdLocation.SCORES || location == AdLocation.FEED_HOME) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Repeat rule made of an interval and its placements, with the list stored unmodifiable.
     */
    public static final class RepeatInterval {
        public final int intervalMinutes;
        @NonNull
        public final List<Placement> repeatPolicies;

        public RepeatInterval(int minutes, @NonNull ArrayList repeatPolicies) {
            this.intervalMinutes = minutes;
            this.repeatPolicies = Collections.unmodifiableList(repeatPolicies);
        }
    }

    /**
     * Period a cap count is kept for, matched through its lowercase value string; IN_MEMORY is the
     * fallback for absent or unknown values.
     */
    public enum CapPeriod {
        IN_MEMORY("in_memory"),
        APP_VERSION("app_version"),
        TODAY("today");

        @NonNull
        public static final CapPeriod DEFAULT = IN_MEMORY;
        @NonNull
        public final String value;

        private CapPeriod(@NonNull String type) {
            this.value = type;
        }
    }
}
