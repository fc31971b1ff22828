/*
 * Tracks one MediaPlayer-backed video for a URI, holding its playbackState, current MediaPlayer,
 * Surface and the listeners told about pauses. The constructor wires internal callback objects,
 * each holding a reference back to this player, as the prepared, completion, info and error
 * listeners. pause and stopPlayback act only for a non-null mediaPlayer and a matching
 * playbackState. release clears the player and surface so later calls do nothing until a new
 * player is set.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.Surface;

import java.net.URI;
import java.util.ArrayList;

public final class VideoPlayer implements AdMediaPlayer {

    public final URI uri;
    public final ArrayList listeners;
    public int position;
    public MediaPlayer mediaPlayer;
    public boolean autoStart;
    public Surface surface;

    public interface Listener {
    }

    /**
     * Starts at 1, the value that stopPlayback and release also restore; pause sets 5.
     */
    public int playbackState;
    public MediaPlayer.OnInfoListener infoListener;

    public final InternalPlayer internalPlayer;


    public final SurfaceCallback surfaceCallback;


    public final BufferCallback bufferCallback;
    public int seekTarget;
    public int pendingSeek;
    public int audioSessionId;
    public boolean muted;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public VideoErrorListener errorListener;
    public VideoSurface videoSurface;

    public VideoPlayer(URI uri, DeferredSetter deferredSetter) {
        this.playbackState = 1;
        this.listeners = new ArrayList(1);
        this.surfaceCallback = new SurfaceCallback(this);
        this.bufferCallback = new BufferCallback(this);
        this.uri = uri;
        this.position = 0;
        this.autoStart = true;
        this.internalPlayer = new InternalPlayer(this, deferredSetter);
        this.preparedListener = internalPlayer;
        this.completionListener = surfaceCallback;
        this.infoListener = bufferCallback;
        this.errorListener = new VideoErrorListener(this);
    }


    public final void pause() {
        // Listeners get onPaused only when the player was actually playing, so a second pause call
        // notifies no one.
        if (PlaybackState.isPausable(playbackState) && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();

            for (AdMediaPlayer.AdMediaListener listener : (ArrayList<AdMediaPlayer.AdMediaListener>) listeners) {
                listener.onPaused();
            }

            // paused state
            playbackState = 5;
        }
    }

    /** Stops the video, if it is playing or paused; the player stays until released. */
    public final void stopPlayback() {
        if (mediaPlayer != null && PlaybackState.isPrepared(playbackState)) {
            // Only the state goes back to 1; the MediaPlayer and surface stay allocated until
            // release.
            mediaPlayer.stop();
            playbackState = 1;
        }
    }

    public final void release() {
        if (mediaPlayer != null) {
            // reset runs before release, and the field is cleared so pause and stopPlayback skip
            // the released player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

            playbackState = 1;
        }

        // The surface is released even when no MediaPlayer exists.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
