/*
 * Adds to AdItem a host Activity reached through weak references, a viewer count and a shared
 * ActivityAdState that carries the autoplay and close flags. The constructors link the state back
 * to this ad through state.owner. finish() breaks that link and drops the listener, so state calls
 * that arrive after finishing find no owner and return early. The state's notifyListener() closes
 * the card the listener reports, and recordViewAndReport() counts a view and updates the facade's
 * interstitial counters.
 */
package com.opera.app.sports.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import unnamed.AdLocation;
import unnamed.AdFallbackCache;
import unnamed.AdPlacement;
import unnamed.AdShownEvent;
import unnamed.AdType;
import unnamed.AppServices;
import unnamed.EventBus;

public abstract class ActivityAd extends AdItem {

    /**
     * All three constructors end in the last one, which sets this to null, so lookups go on to
     * fallbackActivity.
     */
    public final WeakReference<Activity> activityRef;
    public final ActivityAdState            state;
    /**
     * Cleared by finish() and by AdItem.enqueue(); notifyListener() asks it for the card to close.
     */
    public ActivityAdListener               listener;
    public WeakReference<Activity>         fallbackActivity;
    /**
     * Raised by recordViewAndReport(); hasActiveViewers() is true once it is above zero.
     */
    public int viewerCount;

    /**
     * Delegates with no source name, extra tag or fallback cache and an empty subtype; allowClose
     * goes to AdItem as its skippable flag.
     */
    public ActivityAd(int adPosition,
                         @NonNull AdType adType, @NonNull AdPlacement loader,
                         ActivityAdState state, @NonNull AdLocation loaderConfig,
                         @NonNull String scene, @NonNull String categoryKey,
                         boolean allowClose) {
        // The placement and config keys are empty.
        this("", "", null, null,
                scene, "", loader, adType, state, allowClose, categoryKey, loaderConfig, null);
    }

    public ActivityAd(@NonNull String placementKey, @NonNull String configKey,
                         String extraTag, @NonNull String scene, String subType,
                         @NonNull AdPlacement loader,
                         ActivityAdState state, boolean isSkippable,
                         @NonNull String categoryKey, @NonNull AdLocation loaderConfig) {
        // Fixes the type to FULLSCREEN and passes no source name or fallback cache.
        this(placementKey, configKey, null, extraTag, scene, subType,
                loader, AdType.FULLSCREEN, state, isSkippable, categoryKey, loaderConfig, null);
    }

    public ActivityAd(@NonNull String placementKey, @NonNull String configKey,
                         String sourceName, String extraTag,
                         @NonNull String scene, String subType,
                         @NonNull AdPlacement loader,
                         @NonNull AdType adType, ActivityAdState state,
                         boolean allowClose, @NonNull String categoryKey,
                         @NonNull AdLocation loaderConfig, AdFallbackCache fallbackCache) {
        super(placementKey, configKey, sourceName, extraTag, scene, subType,
                loader, adType, allowClose, categoryKey, loaderConfig, fallbackCache);
        this.state = state;
        this.activityRef = null;
        // The back-link lets ActivityAdState reach this ad's listener and viewer count; a null
        // state leaves isAutoPlay() and isAllowClose() false.
        if (state != null) {
            state.owner = this;
        }
    }

    @Override
    public void finish() {
        finished = true;
        ActivityAdState state = this.state;
        // Clearing owner makes later notifyListener() and recordViewAndReport() calls on the
        // shared state return early.
        if (state != null) {
            state.owner = null;
        }
        this.listener = null;
    }

    @Override
    public final Activity getHostActivity() {
        Reference<Activity> ref = activityRef;
        Activity activity = (ref != null ? ref.get() : null);
        // A live activityRef wins; a cleared or absent one falls through to fallbackActivity.
        if (activity != null) return activity;

        ref = fallbackActivity;
        return ref != null ? ref.get() : null;
    }

    @Override
    public final boolean hasActiveViewers() {
        return viewerCount > 0;
    }

    @Override
    public final boolean hasActivity() {
        // A non-null activityRef counts even if its referent has been collected, while
        // fallbackActivity counts only while its referent is alive.
        return activityRef != null || (fallbackActivity != null
                && fallbackActivity.get() != null);
    }

    @Override
    public final boolean isAutoPlay() {
        ActivityAdState state = this.state;
        return state != null && state.autoPlay;
    }

    @Override
    public final boolean isAllowClose() {
        // Reads the state's flag, not the allowClose constructor argument, which AdItem uses to
        // decide headless caching.
        ActivityAdState state = this.state;
        return state != null && state.allowClose;
    }

    public static final class ActivityAdState {

        public final boolean allowClose;
        public final boolean autoPlay;
        public ActivityAd owner;

        public ActivityAdState(boolean allowClose, boolean autoPlay) {
            this.allowClose = allowClose;
            this.autoPlay = autoPlay;
        }

        /**
         * Does nothing once the owning ad has finished, or when there is no listener or no current
         * card.
         */
        public final void notifyListener() {
            ActivityAd act = owner;
            if (act == null) return;

            ActivityAdListener listener = act.listener;
            if (listener != null) {
                // The card the listener's host shows now is closed.
                AdCard ad = listener.currentAd();
                if (ad != null) {
                    ad.close();
                }
            }
        }

        public final void recordViewAndReport() {
            ActivityAd act = owner;
            if (act == null) return;

            act.viewerCount++;

            EventBus.post(new AdShownEvent());

            AdsFacade facade = AppServices.getAdsFacade();
            // The view is counted on the facade only when the loaded config has an interstitial
            // section, and the time stored is wall-clock milliseconds.
            if (facade.getAdConfig().getConfig().interstitial != null) {
                facade.shownCount++;
                facade.lastShownTime = System.currentTimeMillis();
            }
        }
    }

    public interface ActivityAdListener {
        /** The card that shows this ad now, or null. */
        AdCard currentAd();
    }
}
