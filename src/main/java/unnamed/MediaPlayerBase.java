package unnamed;

import android.media.MediaPlayer;

/**
 * The callbacks a VideoView hands to its media player (VideoViewPlayer), which forwards the
 * MediaPlayer's events to them.
 */
public abstract class MediaPlayerBase {
    public PreparedCallback preparedListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public SeekCallback seekListener;
    public Object bufferingListener;
    public ErrorCallback errorListener;
    public InfoCallback infoListener;
    public Object sizeChangedListener;
}
