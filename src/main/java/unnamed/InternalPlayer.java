/*
 * When the media player reports it is prepared, onPrepared updates the shared VideoPlayer (state,
 * size listener, pending seek) and, only if autoStart is set, starts playback and posts this
 * object to the handler. run then reposts itself, and it stops once the player's state or media
 * player changes.
 */
package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Starts a VideoPlayer's video once it is prepared (when it starts by itself) and, while it plays,
 * runs the player's progress step every 250 ms.
 */
public final class InternalPlayer implements MediaPlayer.OnPreparedListener, Runnable {
    public final VideoPlayer player;
    public final Runnable progressStep;
    /**
     * Bound to the main looper, so progressStep always runs on the UI thread, whatever thread
     * delivers onPrepared.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public InternalPlayer(VideoPlayer player, Runnable progressStep) {
        this.player = player;
        this.progressStep = progressStep;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayer player = this.player;
        player.playbackState = 3;
        if (player.videoSurface != null) {
            mediaPlayer.setOnVideoSizeChangedListener(player.videoSurface);
        }
        // A seek asked for before preparation is applied here and then cleared, so it is not
        // applied again; 0 or less means no seek.
        if (player.pendingSeek > 0) {
            mediaPlayer.seekTo(player.pendingSeek);
            player.pendingSeek = 0;
        }
        if (player.autoStart) {
            mediaPlayer.start();
            player.playbackState = 4;
            for (AdMediaPlayer.AdMediaListener listener : (ArrayList<AdMediaPlayer.AdMediaListener>) player.listeners) {
                listener.onAdBreakStarted();
            }
            handler.post(this);
        }
    }

    @Override
    public void run() {
        // The loop ends by not reposting: once playbackState is no longer 4 or mediaPlayer is
        // null, this tick returns and no further tick is scheduled.
        if (player.playbackState != 4 || player.mediaPlayer == null) {
            return;
        }
        if (progressStep != null) {
            progressStep.run();
        }
        handler.postDelayed(this, 250L);
    }
}
