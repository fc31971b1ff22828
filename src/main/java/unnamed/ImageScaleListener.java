/*
 * Updates the owner's image view from a bitmap load result. Success sets the image, the chosen
 * scale type and the OM helper; failure falls back to a fixed placeholder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Applies the scale type once the image has loaded; shows a placeholder on error.
 */
public final class ImageScaleListener implements BitmapLoader.LoadCallback {

    public final ImageOwner owner;

    public final ImageView.ScaleType scaleType;

    public ImageScaleListener(ImageOwner owner, ImageView.ScaleType scaleType) {
        this.owner = owner;
        this.scaleType = scaleType;
    }

    @Override
    public void onResult(Bitmap bitmap, Drawable drawable, boolean isGif) {
        ViewUtils4.setImageOrAnimate(owner.imageView, bitmap, drawable);
        // The scale type is applied only after the image is set, and only on success.
        owner.imageView.setScaleType(scaleType);
        // The OM helper is set up only when an image actually loaded, never on error.
        owner.setUpOmIdHelper(owner.imageView);
    }

    @Override
    public void onError(int errorStringId, int errorKey) {
        // Both error codes are ignored, and CENTER_INSIDE replaces the configured scale type for
        // the placeholder.
        owner.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        owner.imageView.setImageBitmap(IconType.IMAGE_PLACEHOLDER.getBitmap());
    }
}
