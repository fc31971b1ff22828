/*
 * Base for ads shown through an Activity. A static weak reference tracks the ad treated as
 * current. Launch and dismissal are posted on the event bus as LaunchTask and DismissTask, and the
 * ad is finished right after each post. Impressions and clicks take the placement id and location
 * from the loaded request when there is one, and otherwise from categoryKey and loaderConfig, so
 * both are credited to the same slot.
 */
package com.opera.app.sports.ads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

import unnamed.AdConfig;
import unnamed.AdLocation;
import unnamed.AdConfigHolder;
import unnamed.AdPlacement;
import unnamed.AdImpressionEvent;
import unnamed.AdShownEvent;
import unnamed.AdType;
import unnamed.EventBus;

public abstract class ActivityBoundAd extends ActivityAd {

    /**
     * The ad treated as currently shown. finish clears it only when it points at this ad, so
     * finishing a different ad leaves it in place. Being weak, it never keeps an ad alive.
     */
    public static WeakReference<ActivityBoundAd> current;

    public static boolean resumed;

    /** Set once the process registered its activity callbacks for shown ads. */
    public static boolean callbacksRegistered;

    /**
     * Held weakly so the ad does not keep its activity in memory. It may be null or cleared, and
     * launch then passes a null activity.
     */
    public WeakReference<Activity> activity;

    /**
     * The request the ad was loaded for. When it is null, launch and reporting fall back to
     * loaderConfig and categoryKey.
     */
    public AdConfig.Placement adRequest;

    @NonNull
    public final AdConfigHolder reporter;

    /**
     * Event posted by launch, carrying the ad and the location it was loaded for.
     */
    public static final class LaunchTask {
        @NonNull
        public final ActivityBoundAd owner;
        @NonNull
        public final AdLocation adConfig;

        public LaunchTask(ActivityBoundAd owner, @Nullable Activity activity, @NonNull AdLocation adConfig) {
            this.owner = owner;
            this.adConfig = adConfig;
        }
    }

    public static final class DismissTask {
        @NonNull
        public final ActivityBoundAd owner;

        public DismissTask(ActivityBoundAd owner) {
            this.owner = owner;
        }
    }

    /**
     * Configures a new Activity-backed ad implementation.
     */
    public ActivityBoundAd(@NonNull AdPlacement sdk, @NonNull AdType adType, @NonNull String id,
            ActivityAdState state, int category, @NonNull AdConfigHolder reporter,
            boolean isHeadless, @NonNull String categoryKey, @NonNull AdLocation loaderConfig) {
        super(category, adType, sdk, state, loaderConfig, id, categoryKey, isHeadless);
        this.reporter = reporter;
    }

    public abstract void show(@NonNull androidx.fragment.app.FragmentActivity host);

    public abstract boolean isActive();

    @Override
    public void finish() {
        super.finish();

        WeakReference<ActivityBoundAd> ref = current;
        if (this == (ref != null ? ref.get() : null)) {
            current = null;
        }
    }

    public final void launch() {
        Activity activity = this.activity != null ? this.activity.get() : null;
        EventBus.post(new LaunchTask(this, activity, adRequest != null ? adRequest.location : loaderConfig));
        // The ad is finished right after the launch is posted, which also clears current when this
        // ad is current.
        finish();
    }

    public final void dismiss() {
        Activity activity = this.activity != null ? this.activity.get() : null;
        EventBus.post(new DismissTask(this));
        finish();
        WeakReference<ActivityBoundAd> ref = current;
        if (this == (ref != null ? ref.get() : null)) {
            current = null;
        }
    }

    public final void reportShown() {
        String pid = adRequest != null ? adRequest.pid : categoryKey;
        AdLocation adConfig = adRequest != null ? adRequest.location : loaderConfig;
        reporter.reportImpression(this, pid, adConfig);
        // Each call counts one more viewer, so reporting the same show twice counts it twice.
        viewerCount++;
        EventBus.post(new AdShownEvent());
        // The facade counts the show against the ad's full-screen slot; the server report above
        // is not sent again.
        EventBus.post(new AdImpressionEvent(this, pid, false));
    }

    /** Reports a click on the shown ad, credited as reportShown credits its impression. */
    public final void reportClicked() {
        reporter.reportClick(this, adRequest != null ? adRequest.pid : categoryKey,
                adRequest != null ? adRequest.location : loaderConfig);
    }
}
