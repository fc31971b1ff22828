/*
 * Holds the identity, keys, timing and sort fields of one loaded ad, and decides in enqueue()
 * whether it returns to the registry's cache or is finished. enqueue() first detaches the ad from
 * the registry sequencer and from any view or listener. It then files a headless, unexpired ad
 * into registry.cachedAds under its placement key in creation-time order and finishes anything
 * else. isExpired() combines the host activity's state with a lifetime taken lazily from the
 * loader, and getMd5Key() derives a cached hash key for native ads. equals(), hashCode() and
 * toString() are final and keep Object's identity behaviour, so lists, maps and sets compare ads
 * by reference.
 */
package com.opera.app.sports.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import unnamed.AdLocation;
import unnamed.AdFallbackCache;
import unnamed.AdLoadCallbacks;
import unnamed.AdPlacement;
import unnamed.AdType;
import unnamed.AppServices;
import unnamed.RegistryLifecycleCallbacks;

/**
 * Base class for a loaded ad. An ad that is still usable goes back to the
 * shared registry, otherwise it is finished.
 */
public abstract class AdItem {

    /**
     * Random per instance, so two ads with equal keys still differ.
     */
    @NonNull public final String              uniqueId     = UUID.randomUUID().toString();
    @NonNull public final String              placementKey;
    @NonNull public final String              configKey;
    public final String sourceName;
    public final String extraTag;
    @NonNull public final String              scene;
    public final String subType;
    /**
     * Time since boot, used for cache ordering and expiry; it does not jump when the wall clock is
     * changed.
     */
    public final long       createdTime  = SystemClock.elapsedRealtime();
    @NonNull public final AdPlacement loader;
    @NonNull public final AdType         adType;
    public boolean finished;
    public AdConfigInfo configInfo;
    public int       sortIndex;
    public int      sortOrder;
    public final boolean isHeadless;
    @NonNull public final String              categoryKey;
    @NonNull public final AdLocation loaderConfig;
    public final AdFallbackCache config;
    public float               sizeRatio;
    /**
     * Zero until isExpired() fills it from computeLoadDelay().
     */
    public long expireDelayMillis;
    /**
     * Memoised by getMd5Key(); null means not yet computed.
     */
    public String cachedMd5Key;

    /**
     * Margin subtracted from each ad's lifetime, so an ad counts as expired five minutes before
     * its loader's expiry.
     */
    public static final long EXPIRY_MILLIS = TimeUnit.MINUTES.toMillis(5);

    public AdItem(@NonNull String placementKey, @NonNull String configKey,
                  String sourceName, String extraTag,
                  @NonNull String scene, String subType,
                  @NonNull AdPlacement loader,
                  @NonNull AdType adType, boolean isSkippable,
                  @NonNull String categoryKey, @NonNull AdLocation loaderConfig, AdFallbackCache config) {
        this.placementKey = placementKey;
        this.configKey    = configKey;
        this.sourceName   = sourceName;
        this.extraTag     = extraTag;
        this.scene        = scene;
        this.subType      = subType;
        this.loader       = loader;
        this.adType       = adType;
        // Only a skippable ad without a fallback cache is headless, and only headless ads are kept
        // in the registry cache by enqueue().
        this.isHeadless   = isSkippable && config == null;
        this.categoryKey  = categoryKey;
        this.loaderConfig = loaderConfig;
        this.config = config;
    }

    /** Prepare for queue insertion. May finish obsolete items. */
    public final void enqueue() {
        AdRegistry registry = AppServices.getAdsFacade().registry;

        // Runs even for finished ads, so a re-queued ad is not left in the sequencer.
        registry.sequencer.ads.remove(this);
        registry.sequencer.adOwners.remove(this);

        // A view-bound ad is marked deferred once, and checkAttached() runs only on that change.
        if (this instanceof ViewBoundAd) {
            ViewBoundAd holder = (ViewBoundAd) this;
            if (!holder.deferred) {
                holder.deferred = true;
                holder.checkAttached();
            }
        }

        if (this instanceof ActivityAd) {
            ((ActivityAd) this).listener = null;
        }

        // Finished ads stop here, after detaching, and are not cached again.
        if (finished) {
            return;
        }

        // Example of the ordered insert: cached times 10, 20 and 30 with this ad at 25; the
        // backward scan stops at 20, target becomes 2, and the list becomes 10, 20, 25, 30. An
        // equal time goes after the existing entry, and a time older than all of them goes to
        // index 0.
        if (isHeadless && !isExpired()) {
            AdRegistry.AdPlacementKey key = new AdRegistry.AdPlacementKey(this);
            HashMap<AdRegistry.AdPlacementKey, List<AdItem>> map = registry.cachedAds;
            List<AdItem> list = map.get(key);
            if (list != null) {
                int target = 0;
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).createdTime <= createdTime) {
                        target = i + 1;
                        break;
                    }
                }
                list.add(target, this);
            } else {
                list = new ArrayList<>(1);
                map.put(key, list);
                list.add(this);
            }

            // The paused flag makes the lifecycle callbacks register only once per registry, and
            // only when a live host activity is found.
            if (!registry.paused) {
                Activity activity = (hasActivity() ? getHostActivity() : null);
                if (activity != null) {
                    registry.paused = true;
                    activity.getApplication()
                            .registerActivityLifecycleCallbacks(new RegistryLifecycleCallbacks(registry));
                }
            }
        } else {
            finish();
        }
    }

    public void finish() {
        finished = true;
    }

    public Activity getHostActivity() {
        return null;
    }

    /**
     * Subclasses may override this; the default asks the loader for the lifetime of this ad type.
     */
    public long computeLoadDelay() {
        return loader.getExpiryMillis(adType);
    }

    public final String getMd5Key() {
        String cached = cachedMd5Key;
        if (cached != null) return cached;
        // Non-native ads get null unless a value was already cached.
        if (adType != AdType.NATIVE) return null;

        String pk = placementKey;
        String ck = configKey;

        if (TextUtils.isEmpty(pk) && TextUtils.isEmpty(ck)) {
            cachedMd5Key = "";
        } else {
            // The keys are joined with a comma and a dot between them, hashed as UTF-8 with MD5,
            // and the digest is Base64-encoded with flags 3, which are NO_PADDING and NO_WRAP; a
            // failed digest yields an empty string.
            String combined = pk + "," + "." + ck;
            byte[] hash = null;
            if (!TextUtils.isEmpty(combined)) {
                byte[] input = combined.getBytes(StandardCharsets.UTF_8);
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.reset();
                    md.update(input);
                    hash = md.digest();
                } catch (Exception ignored) {
                    // fallback to null
                }
            }
            cachedMd5Key = (hash != null) ? Base64.encodeToString(hash, 3) : "";
        }
        return cachedMd5Key;
    }

    public String getExtraUrl() {
        return null;
    }

    @NonNull
    public String getTypeName() {
        return getClass().getSimpleName();
    }

    public boolean hasActiveViewers() {
        return false;
    }

    public boolean hasActivity() {
        return false;
    }

    public final boolean isExpired() {
        // An ad tied to an activity expires as soon as that activity is gone, finishing or
        // destroyed.
        if (hasActivity()) {
            Activity activity = getHostActivity();
            if (activity == null || activity.isFinishing()) {
                return true;
            }
            if (activity.isDestroyed()) {
                return true;
            }
        }

        if (isNoExpiry()) return true;

        // Example: a lifetime of 60 minutes on an ad created at time T expires at T plus 55
        // minutes; a lifetime of five minutes or less, including a loader that returns zero, makes
        // the ad expired at once.
        if (expireDelayMillis == 0) {
            expireDelayMillis = computeLoadDelay();
        }
        return SystemClock.elapsedRealtime() >= createdTime + expireDelayMillis - EXPIRY_MILLIS;
    }

    public final boolean matchesKey(@NonNull String catKey, @NonNull AdLocation loaderCfg) {
        // The category key compares by value, the loader config by reference.
        return categoryKey.equals(catKey) && loaderConfig == loaderCfg;
    }

    public boolean isNoExpiry() {
        return false;
    }

    public boolean isAutoPlay() {
        return false;
    }

    public boolean isAllowClose() {
        return false;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean equals(Object other) {
        return super.equals(other);
    }

    @Override
    public final int hashCode() {
        return super.hashCode();
    }

    public interface AvailabilityCheck {
        boolean isAvailable();
    }

    public static final class AdConfigInfo {
        @NonNull public final String adKey;
        @NonNull public final String adTitle;
        public final boolean         hasExtra;
        public final boolean         hasExtraInitially;

        /**
         * Copies the key, the title and the extra flag from the loaded item's state.
         */
        public AdConfigInfo(AdLoadCallbacks.ItemState clientAd) {
            adKey    = clientAd.key;
            adTitle  = clientAd.title;
            hasExtraInitially = hasExtra = clientAd.hasExtra;
        }

        @Override
        @NonNull
        public final String toString() {
            return super.toString();
        }
    }

    public static final class AdRef {
        @NonNull public final PageAdSection.AdSource adRef;

        public AdRef(@NonNull PageAdSection.AdSource ref) {
            adRef = ref;
        }
    }
}
