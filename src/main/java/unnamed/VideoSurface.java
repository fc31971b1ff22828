package unnamed;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.ViewGroup;

/**
 * Keeps an ad's TextureView at the video's aspect: the player learns the video size, and the view
 * is fitted to it.
 */
public final class VideoSurface implements MediaPlayer.OnVideoSizeChangedListener {
    public final AdPlayer player;
    public final TextureView textureView;

    public VideoSurface(AdPlayer player, TextureView textureView) {
        this.player = player;
        this.textureView = textureView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        player.videoWidth = width;
        player.videoHeight = height;
        ViewGroup.LayoutParams params = textureView.getLayoutParams();
        int viewWidth = textureView.getWidth();
        if (params != null && viewWidth > 0) {
            params.height = viewWidth * height / width;
            textureView.setLayoutParams(params);
        }
    }
}
