/*
 * Draws a label inside two concentric rings, using the same styleable as CircleProgressBar but
 * without a progress arc. setText stores the label and invalidates. onDraw paints the outer border
 * ring, then an inner background-coloured ring of the same stroke width, then the bold text
 * centred in the view.
 */
package com.opera.app.sports.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

import unnamed.ColorResolver;
import unnamed.ViewStyleables;

public class CircleTextView extends View {

    public final int strokeWidth;
    public final float textSize;
    public final int textColor;
    public final int borderColor;
    public final int backgroundColor;
    @NonNull
    public String text = "0";
    @NonNull
    public final Paint paint = new Paint();

    public CircleTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet,
               ViewStyleables.CIRCLE_VIEW);
        borderColor = styledAttributes.getColor(2, ColorResolver.getColor(context, R.color.content_1));
        backgroundColor = styledAttributes.getColor(1, ColorResolver.getColor(context, R.color.content_bg));
        // The fallbacks are raw pixels: 20 px text and a 4 px stroke.
        textSize = styledAttributes.getDimensionPixelSize(5, 20);
        textColor = styledAttributes.getColor(4, Color.BLACK);
        strokeWidth = styledAttributes.getDimensionPixelOffset(0, 4);
        styledAttributes.recycle();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int absoluteWidth = getWidth();

        int cx = absoluteWidth / 2;
        int cy = absoluteWidth / 2;
        // As in CircleProgressBar, the centre comes from width alone, so a view taller than it is
        // wide is drawn in its top square.
        int radius = cx - strokeWidth / 2;

        Paint localPaint = paint;
        localPaint.setColor(borderColor);
        localPaint.setStrokeWidth(strokeWidth);
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setAntiAlias(true);

        canvas.drawCircle(cx, cy, radius, localPaint);

        localPaint.setColor(backgroundColor);
        // The paint is still in STROKE style, so this draws a ring just inside the border rather
        // than a filled disc.
        canvas.drawCircle(cx, cy, radius - strokeWidth, localPaint);

        canvas.save();
        canvas.translate(cx, cy);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setTypeface(Typeface.DEFAULT_BOLD);
        localPaint.setColor(textColor);

        localPaint.setTextSize(textSize);
        float textLength = localPaint.measureText(text);
        // -textLength/2 centres the text horizontally around the translated origin, and textSize/3
        // lowers the baseline toward the vertical middle.
        canvas.drawText(text, -textLength / 2, textSize / 3, localPaint);
        canvas.restore();
    }

    public void setText(@NonNull String text) {
        this.text = text;
        // Unlike CircleProgressBar.setText, this redraws at once.
        invalidate();
    }
}
