/*
 * Base for view holders that keep a root view, set up child views in initViews, fill them in bind
 * and free them in release. loadImageInto loads a bitmap into an ImageView and shows a placeholder
 * on failure.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class ViewHolderBase {
    public final View view;

    public ViewHolderBase(RelativeLayout view) {
        this.view = view;
        // initViews runs from this constructor, before subclass constructors and field
        // initializers, so subclass fields assigned there are still null or zero inside it.
        initViews();
    }

    public abstract void initViews();

    public abstract void bind(ChoiceListenerProxy item);

    public abstract void release();

    /**
     * On success the image is center-cropped and passed, with the placeholder, to
     * AdViewUtils.setImageOrAnimate. On error the view shows IconType.IMAGE_PLACEHOLDER's bitmap,
     * centered and scaled down only if needed.
     */
    public static void loadImageInto(ImageView imageView, String logo) {
        BitmapLoader.loadForScreen(imageView.getContext(), logo, new BitmapLoader.LoadCallback() {
            @Override
            public final void onResult(Bitmap image, Drawable avifPlaceholder, boolean isAvifAnimation) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                AdViewUtils.setImageOrAnimate(imageView, image, avifPlaceholder);
            }

            @Override
            public final void onError(int errorCode, int width) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setImageBitmap(IconType.IMAGE_PLACEHOLDER.getBitmap());
            }
        });
    }
}
