package unnamed;

import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * Hears that a VideoPlayer's video played to its end: the player is completed and its listeners
 * hear that the ad break ended.
 */
public final class SurfaceCallback implements MediaPlayer.OnCompletionListener {
    public final VideoPlayer player;

    public SurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.playbackState = 7;
        for (AdMediaPlayer.AdMediaListener listener : (ArrayList<AdMediaPlayer.AdMediaListener>) player.listeners) {
            listener.onAdBreakEnded();
        }
    }
}
