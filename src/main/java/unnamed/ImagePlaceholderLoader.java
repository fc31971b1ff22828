/*
 * Load callback that fills one ImageView. A successful load passes both the bitmap and the
 * drawable to AdViewUtils.setImageOrAnimate. A failed load shows an image placeholder drawable
 * built with the activity given at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Locale;

public final class ImagePlaceholderLoader implements BitmapLoader.LoadCallback {
    public final Context context;
    public final ImageView imageView;

    public ImagePlaceholderLoader(ImageView imageView, Activity activity) {
        this.imageView = imageView;
        this.context = activity;
    }

    @Override // unnamed.BitmapLoader.LoadCallback
    public final void onError(int errorCode, int detail) {
        BitmapDrawable placeholder = IconType.IMAGE_PLACEHOLDER.createDrawable(this.context);
        this.imageView.setImageDrawable(placeholder);
        Locale locale = Locale.US;
    }

    @Override // unnamed.BitmapLoader.LoadCallback
    public final void onResult(Bitmap bitmap, Drawable drawable, boolean z) {
        AdViewUtils.setImageOrAnimate(this.imageView, bitmap, drawable);
    }
}
