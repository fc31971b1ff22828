/*
 * Reads a ProgressBar's indeterminate and progress drawables from its style attributes and
 * replaces them with rebuilt copies in which bitmaps become rounded, tiled shapes. wrapDrawable
 * recurses through fka wrappers and layer lists. Bitmaps in progress layers and in animation
 * frames are wrapped in a ClipDrawable, so the drawable level clips them horizontally.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarDrawableHelper {
    /**
     * Order matters: applyStyle reads index 0 as the indeterminate drawable and index 1 as the
     * progress drawable.
     */
    public static final int[] ATTRS = {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable,
    };

    public final ProgressBar progressBar;
    /**
     * First bitmap met by wrapDrawable; later bitmaps never replace it.
     */
    public Bitmap sampleBitmap;

    public ProgressBarDrawableHelper(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void applyStyle(AttributeSet attrs, int defStyleAttr) {
        ProgressBar progressBar = this.progressBar;
        sk9 a =
                sk9.e(progressBar.getContext(), attrs, ATTRS, defStyleAttr, 0);

        Drawable drawable;
        drawable = a.c(0);
        if (drawable != null) {
            // Rebuild the animation from wrapped copies of its frames
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable ad = (AnimationDrawable) drawable;
                int n = ad.getNumberOfFrames();
                AnimationDrawable newAd = new AnimationDrawable();
                newAd.setOneShot(ad.isOneShot());
                for (int i = 0; i < n; i++) {
                    Drawable d = wrapDrawable(ad.getFrame(i), true);
                    // Level 10000 is the maximum drawable level, so a clipped frame shows in full
                    // instead of being clipped away.
                    d.setLevel(10000);
                    newAd.addFrame(d, ad.getDuration(i));
                }
                newAd.setLevel(10000);
                drawable = newAd;
            }
            // A non-animated indeterminate drawable is set as the style gave it, without wrapping.
            progressBar.setIndeterminateDrawable(drawable);
        }

        drawable = a.c(1);
        if (drawable != null) {
            // Wrapped with fromAnim false, so only its progress and secondaryProgress layers get
            // clipping.
            progressBar.setProgressDrawable(wrapDrawable(drawable, false));
        }

        a.f();
    }

    public final Drawable wrapDrawable(Drawable drawable, boolean fromAnim) {
        if (drawable instanceof fka) {
            fka wrapper = (fka) drawable;
            Drawable inner = wrapper.b();
            if (inner != null) {
                // The fka wrapper itself is kept and returned, with its inner drawable swapped for
                // a wrapped copy.
                wrapper.a(wrapDrawable(inner, fromAnim));
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            int n = layerDrawable.getNumberOfLayers();
            Drawable[] wrappedDrawables = new Drawable[n];
            for (int i = 0; i < n; i++) {
                int id = layerDrawable.getId(i);
                wrappedDrawables[i] =
                        wrapDrawable(
                                layerDrawable.getDrawable(i),
                                (id == android.R.id.progress || id == android.R.id.secondaryProgress));
            }
            LayerDrawable newLayerDrawable = new LayerDrawable(wrappedDrawables);
            // The new LayerDrawable starts with default ids, gravity, sizes and insets, so each is
            // copied from the source layer to keep lookups by layer id working.
            for (int i = 0; i < n; i++) {
                newLayerDrawable.setId(i, layerDrawable.getId(i));
                newLayerDrawable.setLayerGravity(i, layerDrawable.getLayerGravity(i));
                newLayerDrawable.setLayerWidth(i, layerDrawable.getLayerWidth(i));
                newLayerDrawable.setLayerHeight(i, layerDrawable.getLayerHeight(i));
                newLayerDrawable.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
                newLayerDrawable.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
                newLayerDrawable.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
                newLayerDrawable.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
                newLayerDrawable.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
                newLayerDrawable.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
            }
            return newLayerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap tempBitmap = bitmapDrawable.getBitmap();
            if (sampleBitmap == null) {
                sampleBitmap = tempBitmap;
            }
            final ShapeDrawable shapeDrawable =
                    new ShapeDrawable(new RoundRectShape(new float[]{5, 5, 5, 5, 5, 5, 5, 5}, null, null));
            final BitmapShader bitmapShader =
                    new BitmapShader(tempBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            // LEFT gravity with HORIZONTAL clipping grows the visible part from the left as the
            // level rises.
            return (fromAnim) ? new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL)
                    : shapeDrawable;
        }

        return drawable;
    }
}
