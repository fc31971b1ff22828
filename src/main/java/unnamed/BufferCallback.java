package unnamed;

import android.media.MediaPlayer;

import java.util.ArrayList;

/**
 * Hears a VideoPlayer's buffering: when it stops (702) the player's listeners hear that it plays on.
 */
public final class BufferCallback implements MediaPlayer.OnInfoListener {
    public final VideoPlayer player;

    public BufferCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && player.playbackState == 4) {
            for (AdMediaPlayer.AdMediaListener listener : (ArrayList<AdMediaPlayer.AdMediaListener>) player.listeners) {
                listener.onResumed();
            }
            return true;
        }
        return false;
    }
}
