package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Receives the outcome of an image load as a bitmap, a drawable, or the failure's exception.
 */
public interface ImageLoadCallback {
    void onBitmapLoaded(Bitmap bitmap);

    void onDrawableLoaded(Drawable drawable);

    void onError(Exception exc);
}
