package unnamed;

import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * Hears that a VideoPlayer's video can't be played: the player is in error (8) and its listeners
 * hear the state.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public final VideoPlayer player;

    public VideoErrorListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        player.playbackState = 8;
        for (AdMediaPlayer.AdMediaListener listener : (ArrayList<AdMediaPlayer.AdMediaListener>) player.listeners) {
            listener.onPlaybackStateChanged(8, 0);
        }
        return true;
    }
}
