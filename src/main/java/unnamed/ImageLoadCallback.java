/*
 * Adapts Picasso's Target to three single-argument callbacks for a loaded bitmap, a drawable and
 * an error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public interface ImageLoadCallback extends Target {
    void onBitmapLoaded(Bitmap bitmap);

    void onDrawableLoaded(Drawable drawable);

    void onError(Exception exc);

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        onBitmapLoaded(bitmap);
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
        onError(e);
    }

    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
        // The placeholder arrives before the load finishes and goes through the same method as a
        // loaded drawable.
        onDrawableLoaded(placeHolderDrawable);
    }
}
