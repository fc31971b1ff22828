package unnamed;

import android.media.MediaPlayer;

/**
 * The media player's completion listener of a VideoView: the video has played to its end, so the view moves to the
 * completed state (7, which resume() rebuilds from scratch), stops its progress timer and lets the screen turn off.
 */
public final class CompletionHandler implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;

    public CompletionHandler(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        videoView.playerState = 7;
        videoView.isCompleted = true;
        videoView.stopProgressTimer();
        videoView.containerLayout.setKeepScreenOn(false);
    }
}
