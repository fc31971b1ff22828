/*
 * Drives a VideoPlayer from a TextureView's surface lifecycle. When the surface appears, the old
 * player is released and a new MediaPlayer is built on a Surface over the texture, given the
 * player's listeners, URI and volume, and prepared asynchronously; failures set the state to 8 and
 * go to the error listener. When the surface goes away, the view is made transparent and playback
 * is stopped and released. Size changes and frame updates are ignored.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.Objects;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {
        public final VideoPlayer player;

        public final TextureView textureView;

        public VideoSurfaceListener(VideoPlayer player, TextureView textureView) {
            this.player = player;
            this.textureView = textureView;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            Objects.toString(surfaceTexture);
            VideoErrorListener errorListener = player.errorListener;
            player.release();
            try {
                player.mediaPlayer = new MediaPlayer();
                player.surface = new Surface(surfaceTexture);
                // The first player's audio session id is stored, and every later MediaPlayer
                // reuses it, so recreated players keep one audio session.
                int audioSessionId = player.audioSessionId;
                if (audioSessionId != 0) {
                    player.mediaPlayer.setAudioSessionId(audioSessionId);
                } else {
                    player.audioSessionId = player.mediaPlayer.getAudioSessionId();
                }
                player.mediaPlayer.setOnPreparedListener(player.preparedListener);
                player.mediaPlayer.setOnCompletionListener(player.completionListener);
                player.mediaPlayer.setOnErrorListener(errorListener);
                player.mediaPlayer.setOnInfoListener(player.infoListener);
                player.mediaPlayer.setDataSource(player.uri.toString());
                player.mediaPlayer.setSurface(player.surface);
                player.mediaPlayer.setLooping(false);
                if (player.muted) {
                    player.mediaPlayer.setVolume(0.0F, 0.0F);
                } else {
                    player.mediaPlayer.setVolume(1.0F, 1.0F);
                }
                // Returns at once; the prepared listener is told when the player is ready.
                player.mediaPlayer.prepareAsync();
                // preparing
                player.playbackState = 2;
            } catch (IOException | IllegalArgumentException e) {
                // error
                player.playbackState = 8;
                // Reports to the listener captured before release, with what and extra both 1.
                errorListener.onError(player.mediaPlayer, 1, 1);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            textureView.setAlpha(0.f);
            Objects.toString(surfaceTexture);
            player.stopPlayback();
            player.release();
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }
