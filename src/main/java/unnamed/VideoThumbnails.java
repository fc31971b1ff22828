package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Frames of a video, for the image shown once it has played.
 */
public final class VideoThumbnails {
    private VideoThumbnails() {
    }

    /** The frame nearest timeUs (microseconds) of the video at uri, or null when it can't be read. */
    public static Bitmap extractFrame(String uri, long timeUs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                retriever.setDataSource(uri, new java.util.HashMap<String, String>());
            } else {
                retriever.setDataSource(uri);
            }
            return retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
