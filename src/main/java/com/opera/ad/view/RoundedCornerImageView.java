/*
 * Draws the image clipped to a circle or a rounded rectangle through a BitmapShader. A drawable
 * that is not a BitmapDrawable is first drawn into a cached bitmap, which is reused while its
 * intrinsic size stays the same. The shader is rebuilt only when the source bitmap changes.
 * onMeasure records half the measured width as radius, and onDraw uses it to scale and center the
 * bitmap.
 */
package com.opera.ad.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.AdStyleables;

public class RoundedCornerImageView extends RestrainImageView {

    public final Matrix matrix;
    public final Paint paint;
    /**
     * The bitmap the current shader was built from, used to tell when the shader has to be
     * rebuilt.
     */
    public       Bitmap shaderBitmap;
    /**
     * Off-screen copy of a drawable that is not a BitmapDrawable, kept between draws.
     */
    public       Bitmap cachedBitmap;
    public       BitmapShader shader;
    public       RectF rect;
    /**
     * Read from index 0 of the styleable. Zero or a negative value disables rounded corners unless
     * circle mode is on.
     */
    public       float cornerRadius;
    public final boolean circle;
    public int radius;

    public RoundedCornerImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.matrix = new Matrix();
        this.paint = new Paint(1);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AdStyleables.ROUNDED_CORNER_IMAGE_VIEW);
        this.circle = typedArray.getBoolean(1, false);
        this.cornerRadius = typedArray.getDimension(0,-1.0f);
        typedArray.recycle();

        if (this.circle) {
            // Circle mode forces a ratio of 1, making the view square so the circle drawn at
            // (radius, radius) fills it.
            this.ratio = 1.0f;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Without circle mode or a positive corner radius, the plain ImageView drawing is used.
        if (!circle && this.cornerRadius <= 0.0f) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            Bitmap cached = this.cachedBitmap;
            if (cached != null) {
                // The cache is dropped when the drawable's intrinsic size no longer matches it.
                if (!(cached.getWidth() == intrinsicWidth
                        && this.cachedBitmap.getHeight() == intrinsicHeight)) {
                    this.cachedBitmap.recycle();
                    this.cachedBitmap = null;
                }
            }
            if (this.cachedBitmap == null) {
                // RGB_565 has no alpha channel, so transparent areas of the drawable are not
                // preserved in the copy.
                this.cachedBitmap =
                        Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.RGB_565);
            }

            if (this.cachedBitmap != null) {
                Canvas bitmapCanvas = new Canvas(this.cachedBitmap);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(bitmapCanvas);
                bitmap = this.cachedBitmap;
            }
        }
        Bitmap source = bitmap;
        if (source == null) {
            return;
        }
        // Scales the bitmap's shorter side to the view's diameter, and the max with 1 avoids
        // dividing by zero. For example, radius 50 and a 200 x 300 bitmap give scale 100 / 200 =
        // 0.5.
        float scale = (((float) radius) * 2.0f)
                / ((float) Math.max(Math.min(source.getWidth(), source.getHeight()), 1));

        this.matrix.setScale(scale, scale);
        // Centers the scaled bitmap. Continuing the example, a 100 x 100 view and a 100 x 150
        // scaled image give a translation of (0, -25).
        this.matrix.postTranslate(
                ((float) getMeasuredWidth() - (((float) source.getWidth()) * scale)) / 2.0f,
                ((float) getMeasuredHeight() - (((float) source.getHeight()) * scale)) / 2.0f);

        // Checking identity ensures a new bitmap, or a changed cached one, gets a fresh shader.
        if (this.shader != null && this.shaderBitmap != source) {
            this.shader = null;
            this.shaderBitmap = null;
        }
        if (this.shader == null) {
            this.shader = new BitmapShader(
                    source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            this.shaderBitmap = source;
        }
        // The matrix is reapplied on each draw because the view size and bitmap may have changed
        // since the last one.
        this.shader.setLocalMatrix(this.matrix);
        this.paint.setShader(this.shader);
        if (this.circle) {
            float center = (float) this.radius;
            canvas.drawCircle(center, center, center, this.paint);
            return;
        }
        if (this.rect == null) {
            this.rect = new RectF();
        }
        // The rounded rectangle always covers the whole view and is reused to avoid an allocation
        // per draw.
        this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        RectF rectF = this.rect;
        float corner = this.cornerRadius;
        canvas.drawRoundRect(rectF, corner, corner, this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computed after the parent measurement so any ratio constraint is already applied.
        // Integer division means a width of 101 gives a radius of 50.
        this.radius = getMeasuredWidth() / 2;
    }
}
