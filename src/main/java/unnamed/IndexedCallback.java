/*
 * Routes an ad's mute button to its video: with kind 20 the toggle sets the player's muted flag
 * and drops the media player's volume to zero or restores it to full.
 */
package unnamed;

import android.media.MediaPlayer;

import com.opera.ad.view.AdLayout;
import com.opera.ad.view.VolumeMutableButton;

/**
 * Hears the mute button of an ad; kind picks what target is. Kind 20: target is the AdLayout,
 * whose video is muted or unmuted.
 */
public final class IndexedCallback implements VolumeMutableButton.MuteListener {
    public final Object target;
    public final int kind;

    public IndexedCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onMuteChanged(boolean muted) {
        switch (kind) {
            case 20: {
                AdLayout adLayout = (AdLayout) target;
                AdPlayer controller = adLayout.controller;
                // Without a controller, or when its wrapper is not a VideoPlayer, the toggle is
                // ignored.
                if (controller != null && controller.mediaPlayerWrapper instanceof VideoPlayer) {
                    VideoPlayer player = (VideoPlayer) controller.mediaPlayerWrapper;
                    player.muted = muted;
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    // The muted flag is set even when mediaPlayer is null; only the volume change
                    // is skipped then.
                    if (mediaPlayer != null) {
                        float volume = muted ? 0.0F : 1.0F;
                        mediaPlayer.setVolume(volume, volume);
                    }
                }
                break;
            }
        }
    }
}
