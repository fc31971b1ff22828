package com.opera.app.sports.ads;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import java.util.TimeZone;

import unnamed.AdConfig;

/**
 * Where a full-screen ad shows (the splash, the push-back splash, the interstitial, in-stream
 * video), with the caps of its placement: at most maxCountPerDay shows a local day and at least
 * minIntervalMillis between two shows. The shows are kept in the ads preferences, so the caps hold
 * across restarts.
 */
public class AdSlot {

    public enum Type {
        SPLASH,
        PUSH_SPLASH,
        INTERSTITIAL,
        VIDEO_INSTREAM
    }

    @NonNull
    public final Type type;

    public AdSlot(@NonNull Type type) {
        this.type = type;
    }

    @NonNull
    public final String key(@NonNull String name) {
        return "ad_slot_" + type.name().toLowerCase() + "_" + name;
    }

    public static long localDay(long millis) {
        return (millis + TimeZone.getDefault().getOffset(millis)) / 86400000L;
    }

    /** Whether the placement's caps allow a show now; a placement without caps always may show. */
    public boolean canShow(@NonNull AdConfig.Placement placement) {
        if (!(placement instanceof AdConfig.CappedPlacement)) {
            return true;
        }
        AdConfig.CapRule cap = ((AdConfig.CappedPlacement) placement).cap;
        SharedPreferences prefs = AdsFacade.PREFS;
        long now = System.currentTimeMillis();
        long lastShown = prefs.getLong(key("last_shown"), 0L);
        if (lastShown > 0L && now - lastShown < cap.minIntervalMillis) {
            return false;
        }
        int shownToday = localDay(lastShown) == localDay(now) ? prefs.getInt(key("shown_count"), 0) : 0;
        return shownToday < cap.maxCountPerDay;
    }

    /** Counts a show: the day's count restarts on a new local day. */
    public void onShown() {
        SharedPreferences prefs = AdsFacade.PREFS;
        long now = System.currentTimeMillis();
        long lastShown = prefs.getLong(key("last_shown"), 0L);
        int shownToday = localDay(lastShown) == localDay(now) ? prefs.getInt(key("shown_count"), 0) : 0;
        prefs.edit().putLong(key("last_shown"), now).putInt(key("shown_count"), shownToday + 1).apply();
    }
}
