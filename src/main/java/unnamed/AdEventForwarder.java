/*
 * Turns callbacks from the ad media player into AdPlayer events. Break start and end, pause and
 * resume each go through player.dispatchEvent with player.currentAd. A playback state change is
 * first passed to every registered listener. Pausing also saves the current playback position in
 * pendingSeekPosition, and a break start sets mediaPlayerReady.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.ArrayList;

public final class AdEventForwarder implements AdMediaPlayer.AdMediaListener {
    public final AdPlayer player;

    public AdEventForwarder(AdPlayer player) {
        this.player = player;
    }

    @Override
    public final void onAdBreakEnded() {
        player.dispatchEvent(player.currentAd, AdEvent.AD_BREAK_ENDED);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState, int pendingCommand) {
        AdPlayer player = this.player;

        for (AdEventHub.AdEventListener listener : (ArrayList<AdEventHub.AdEventListener>) player.listeners) {
            listener.onAdStateChanged(player.currentAd);
        }

        // adsManager is called only when both the state and the pending command are 1, and only if
        // it has been set.
        if (playbackState == 1 && pendingCommand == 1) {
            AdCallback adsManager = player.adsManager;
            if (adsManager != null) {
                ((com.google.ads.interactivemedia.v3.impl.u) adsManager).a();
            }
        }
    }

    @Override
    public final void onPaused() {
        AdPlayer player = this.player;
        AdMediaPlayer mediaPlayerWrapper = player.mediaPlayerWrapper;
        int position = 0;

        MediaPlayer ref = ((VideoPlayer) mediaPlayerWrapper).mediaPlayer;

        // The position is read only when the VideoPlayer has a MediaPlayer in a prepared state.
        // Otherwise 0 is stored, so a pause before preparation records position 0.
        if (ref != null && PlaybackState.isPrepared(((VideoPlayer) mediaPlayerWrapper).playbackState)) {
            position = ref.getCurrentPosition();
        }
        player.pendingSeekPosition = position;

        player.dispatchEvent(player.currentAd, AdEvent.PAUSED);
    }

    @Override
    public final void onResumed() {
        AdPlayer player = this.player;

        player.dispatchEvent(player.currentAd, AdEvent.RESUMED);
    }

    @Override
    public final void onAdBreakStarted() {
        AdPlayer player = this.player;

        player.mediaPlayerReady = true;

        player.dispatchEvent(player.currentAd, AdEvent.AD_BREAK_STARTED);
    }
}
