package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.IOException;

/**
 * One image request on Picasso, set up by its callers and started by into() or load(). The memory
 * cache is used only when useCache is set.
 */
public final class ImageRequestBuilder {
    @NonNull
    public final Picasso picasso;
    public final Uri uri;
    public boolean useCache;
    private boolean fitCenter;
    private boolean centerCrop;
    private int placeholder;
    private int error;
    private Transformation transformation;

    public ImageRequestBuilder(@NonNull Picasso picasso, Uri uri) {
        this.picasso = picasso;
        this.uri = uri;
    }

    /** Scales the image into the view's bounds, keeping its aspect ratio. */
    @NonNull
    public ImageRequestBuilder fitCenter() {
        fitCenter = true;
        centerCrop = false;
        return this;
    }

    /** Fills the view's bounds, cropping what does not fit. */
    @NonNull
    public ImageRequestBuilder centerCrop() {
        centerCrop = true;
        fitCenter = false;
        return this;
    }

    @NonNull
    public ImageRequestBuilder placeholder(int drawableId) {
        placeholder = drawableId;
        return this;
    }

    @NonNull
    public ImageRequestBuilder error(int drawableId) {
        error = drawableId;
        return this;
    }

    /** Applied to the image after it is scaled. */
    @NonNull
    public ImageRequestBuilder transform(@NonNull Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    @NonNull
    private RequestCreator create(boolean intoView) {
        RequestCreator request = picasso.load(uri);
        if (!useCache) {
            request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        }
        // Scaling to the view needs its size, so it applies only to loads into a view.
        if (intoView && fitCenter) {
            request.fit().centerInside();
        } else if (intoView && centerCrop) {
            request.fit().centerCrop();
        }
        if (transformation != null) {
            request.transform(transformation);
        }
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (error != 0) {
            request.error(error);
        }
        return request;
    }

    public void into(@NonNull ImageView view, Callback done) {
        create(true).into(view, done);
    }

    /** Loads the bitmap on the calling thread, which must not be the main thread. */
    public Bitmap load() throws IOException {
        return create(false).get();
    }
}
