/*
 * Lottie layer that draws nothing and reports empty bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public final class ZeroBoundsShape extends BaseLayer {
    public ZeroBoundsShape(LottieDrawable drawable, Layer layer) {
        super(drawable, layer);
    }

    @Override
    public final void getBounds(RectF bounds, Matrix matrix, boolean applyParents) {
        super.getBounds(bounds, matrix, applyParents);
        // The parent's bounds are computed first and then overwritten with zeros, so this layer
        // adds no area to the bounds it reports.
        bounds.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
    }
}
