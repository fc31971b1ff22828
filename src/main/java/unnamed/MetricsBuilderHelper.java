/*
 * Static pass-throughs that set the DRM type on a PlaybackMetrics builder and the video frame rate
 * on a TrackChangeEvent builder.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public final class MetricsBuilderHelper {

  public static void setDrmType(PlaybackMetrics.Builder builder, int drmType) {
    builder.setDrmType(drmType);
  }

  public static void setFrameRate(TrackChangeEvent.Builder builder, float frameRate) {
    builder.setVideoFrameRate(frameRate);
  }
}
