package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

/**
 * The app's image loader (AppServices.getImageLoader()): Picasso, downloading through the app's
 * OkHttp client and keeping decoded images in ImageCache.
 */
public final class ImagePipeline {
    @NonNull
    public final Picasso picasso;

    public ImagePipeline(@NonNull Picasso picasso) {
        this.picasso = picasso;
    }

    /** A request for the image at path; a null path loads nothing and shows the placeholder. */
    @NonNull
    public ImageRequestBuilder newRequest(String path) {
        return new ImageRequestBuilder(picasso, path == null ? null : Uri.parse(path));
    }

    /** Cancels the view's pending request, so a recycled view gets no late image. */
    public void clear(@NonNull ImageView view) {
        picasso.cancelRequest(view);
    }

    public static final class Builder {
        @NonNull
        public final Context context;
        public ClientProvider clientProvider;
        /** Whether bitmaps may be decoded as hardware bitmaps (API 26 and up). */
        public boolean allowHardware = true;

        public Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
        }

        @NonNull
        public Builder setClientProvider(@NonNull ClientProvider clientProvider) {
            this.clientProvider = clientProvider;
            return this;
        }

        @NonNull
        public ImagePipeline build() {
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.memoryCache(ImageCache.instance.memory(context));
            if (clientProvider != null) {
                builder.downloader(new OkHttp3Downloader(clientProvider.client));
            }
            builder.defaultBitmapConfig(allowHardware && Build.VERSION.SDK_INT >= 26
                    ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888);
            return new ImagePipeline(builder.build());
        }
    }
}
