package unnamed;

import androidx.annotation.NonNull;

/**
 * Sizes for a video ad's view.
 */
public final class VideoSizeUtil {
    private VideoSizeUtil() {
    }

    /**
     * The largest size with the video's aspect ratio that fits in width x height, as {width,
     * height}; the whole box while the video's size is not known yet.
     */
    @NonNull
    public static int[] fitSize(@NonNull AdPlayer player, int width, int height) {
        int videoWidth = player.videoWidth;
        int videoHeight = player.videoHeight;
        if (videoWidth <= 0 || videoHeight <= 0) {
            return new int[]{width, height};
        }
        float scale = Math.min((float) width / videoWidth, (float) height / videoHeight);
        return new int[]{Math.round(videoWidth * scale), Math.round(videoHeight * scale)};
    }
}
