/*
 * Forwards a media view's playback-complete event to the native ad's video callback and ignores
 * every other media event.
 */
package unnamed;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public final class VideoListener implements MediaViewListener {
    public final FacebookNativeAd nativeAd;

    public VideoListener(FacebookNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onComplete(MediaView mediaView) {
        // The callback is read at event time and may be null, so one set after construction is
        // still used and a missing one is skipped.
        VideoEventCallback adCallback = this.nativeAd.adCallback;
        if (adCallback != null) {
            adCallback.onVideoComplete();
        }
    }

    /**
     * Fullscreen, play, pause and volume events need no handling here.
     */
    @Override
    public final void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public final void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public final void onPause(MediaView mediaView) {
    }

    @Override
    public final void onPlay(MediaView mediaView) {
    }

    @Override
    public final void onVolumeChange(MediaView mediaView, float f) {
    }
}
