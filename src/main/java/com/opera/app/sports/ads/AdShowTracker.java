/*
 * Logs an ad_position_show event with the card's placement pid, style and location the first time
 * each card reports an impression, after the parent listener has handled it.
 */
package com.opera.app.sports.ads;

import androidx.annotation.NonNull;

import java.util.Set;

import unnamed.AdConfig;
import unnamed.AnalyticsLogger;
import java.util.HashSet;

/** Tracks ad impressions for logging. */
public final class AdShowTracker extends AdEventListener.ImpressionReportingListener {

    @NonNull public final Set<AdCard> shownAds = new HashSet<>();

    @Override
    public final void onAdImpression(@NonNull AdCard ad) {
        super.onAdImpression(ad);

        if (shownAds.add(ad)) {
            AdConfig.Placement cfg = ad.placement;
            AnalyticsLogger.logOriginEvent("ad_position_show",
                    "pid_" + cfg.pid + " style_" + cfg.style + " configName_" + cfg.location);
        }
    }
}
