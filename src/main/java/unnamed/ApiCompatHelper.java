/*
 * Static pass-throughs to Android 12 (API 31) methods. Each forwards one call unchanged, so
 * callers must already be running on API 31 or later.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

/**
 * Wrappers around APIs added in Android 12 (API 31).
 */
public final class ApiCompatHelper {
    /**
     * Position 0 is RoundedCorner.POSITION_TOP_LEFT. The platform returns null when that corner is
     * not rounded or is unknown.
     */
    public static RoundedCorner getRoundedCorner(WindowInsets rootWindowInsets) {
        return rootWindowInsets.getRoundedCorner(0);
    }

    public static void setStreamSource(PlaybackMetrics.Builder builder, int streamSource) {
        builder.setStreamSource(streamSource);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void setLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
