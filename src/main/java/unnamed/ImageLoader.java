package unnamed;

import android.widget.ImageView;

import androidx.annotation.NonNull;

/** Loads an image URL into a view on the app's image pipeline; Request hears when one fetch ends. */
public final class ImageLoader {

    /** Told when the fetch of one request has finished, with or without bytes. */
    public interface Request {
        void onFinished(@NonNull FetchJob.Request request);
    }

    private ImageLoader() {
    }

    public static void load(@NonNull ImageView view, @NonNull String url) {
        ViewUtils.loadImage(view, url, 0, 0, null);
    }
}
