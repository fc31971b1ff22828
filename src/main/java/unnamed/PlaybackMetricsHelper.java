/*
 * Static helper that records the number of video frames played on a platform PlaybackMetrics
 * builder.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsHelper {
   public static void setFramesPlayed(PlaybackMetrics.Builder builder, int frames) {
      builder.setVideoFramesPlayed(frames);
   }
}
