package unnamed;

import com.opera.ad.view.AdLayout;
import com.opera.ad.view.VolumeMutableButton;

/**
 * Follows an ad layout's video: whenever its playback state changes, the video's volume is set to
 * what the layout's mute button shows.
 */
public final class VolumeChangeListener implements AdEventHub.AdEventListener {
    public final AdLayout adLayout;

    public VolumeChangeListener(AdLayout adLayout) {
        this.adLayout = adLayout;
    }

    @Override
    public void onAdStateChanged(AdData ad) {
        VolumeMutableButton button = adLayout.volumeButton;
        if (button != null && button.listener != null) {
            button.listener.onMuteChanged(button.muted);
        }
    }

    @Override
    public void onBuffering(AdData ad) {
    }

    @Override
    public void onPaused(AdData ad) {
    }

    @Override
    public void onResumed(AdData ad) {
    }

    @Override
    public void onAdBreakReady(AdData ad) {
    }

    @Override
    public void onAdBreakEnded(AdData ad) {
    }

    @Override
    public void onAdBreakFetchError(AdData ad) {
    }

    @Override
    public void onProgress(AdData ad, AdProgress progress) {
    }
}
