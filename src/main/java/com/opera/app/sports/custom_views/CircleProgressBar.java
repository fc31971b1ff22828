/*
 * Draws a circular progress ring with a centred label. Progress is held as a percentage in
 * progress and as degrees in sweepAngle. setProgress updates both at once, while setAnimProgress
 * stores the final percentage and lets a ValueAnimator step sweepAngle and text up from zero.
 * onDraw paints a border ring, the progress arc, an inner ring and then the text, and it builds an
 * "N%" label from progress whenever text is empty.
 */
package com.opera.app.sports.custom_views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;

import com.opera.app.sports.R;

import unnamed.ColorResolver;
import unnamed.ViewStyleables;

public class CircleProgressBar extends View {

    public final int borderColor;
    public final int backgroundColor;
    public final int progressColor;
    public final float textSize;
    public final int textColor;
    public final int strokeWidth;
    public int progress = 0;
    /**
     * Arc length in degrees, drawn clockwise from the top; 360 is a full circle.
     */
    public int sweepAngle;
    @NonNull
    public final Paint paint = new Paint();
    /**
     * Label drawn in the centre. When it is null or empty, onDraw replaces it with the progress
     * percentage, and that label stays until setProgress clears it or setAnimProgress overwrites
     * it.
     */
    public String text;

    public CircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, ViewStyleables.CIRCLE_VIEW);
        borderColor = styledAttributes.getColor(2, ColorResolver.getColor(context, R.color.content_bg_stroke));
        backgroundColor = styledAttributes.getColor(1, ColorResolver.getColor(context, R.color.content_bg));
        progressColor = styledAttributes.getColor(3, ColorResolver.getColor(context, R.color.purple_light));
        // The fallbacks used when the layout gives no value are raw pixels: 12 px text and a 10 px
        // stroke.
        textSize = styledAttributes.getDimensionPixelSize(5, 12);
        textColor = styledAttributes.getColor(4, Color.BLACK);
        strokeWidth = styledAttributes.getDimensionPixelOffset(0, 10);
        styledAttributes.recycle();
    }

  

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int absoluteWidth = getWidth();

        int cx = absoluteWidth / 2;
        int cy = absoluteWidth / 2;
        // Pulling the radius in by half the stroke keeps the stroke inside the view. cx is reused
        // for cy, so the circle is sized by width alone; e.g. width 100 and stroke 10 give centre
        // (50, 50) and radius 45.
        int radius = cx - strokeWidth / 2;

        Paint localPaint = paint;
        localPaint.setColor(borderColor);
        localPaint.setStrokeWidth(strokeWidth);
        localPaint.setStyle(Paint.Style.STROKE);
        localPaint.setAntiAlias(true);

        canvas.drawCircle(cx, cy, radius, localPaint);

        localPaint.setColor(progressColor);
        RectF rectF = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starting at -90 degrees puts the arc's start at 12 o'clock, drawn over the border ring
        // with the same stroke.
        canvas.drawArc(rectF, -90, sweepAngle, false, localPaint);

        localPaint.setColor(backgroundColor);
        // The paint is still in STROKE style here, so this draws a second ring of the same width
        // just inside the first, not a filled disc.
        canvas.drawCircle(cx, cy, radius - strokeWidth, localPaint);

        canvas.save();
        canvas.translate(cx, cy);
        localPaint.setStyle(Paint.Style.FILL);
        localPaint.setColor(textColor);

        if (TextUtils.isEmpty(text)) {
            text = new StringBuilder().append(progress).append("%").toString();
        }
        localPaint.setTextSize(textSize);
        float textLength = localPaint.measureText(text);
        // After translating to the centre, -textLength/2 centres the text horizontally and
        // textSize/3 pushes the baseline down so the glyphs sit roughly in the middle.
        canvas.drawText(text, -textLength / 2, textSize / 3, localPaint);
        canvas.restore();
    }

    // Sets the progress immediately, clamped to 100
    public void setProgress(int progress) {
        // Only the upper end is clamped: 150 gives progress 100 and sweep 360, while 45 gives
        // 360*45/100 = 162 degrees. Nothing is invalidated here, so the change shows on the next
        // draw.
        if (progress > 100) {
            this.progress = 100;
            this.sweepAngle = 360;
        } else {
            this.progress = progress;
            this.sweepAngle = 360 * progress / 100;
        }
        // Clearing text makes the next onDraw rebuild the label from the new progress.
        this.text = null;
    }

    // Stores the progress clamped to 100 and animates the drawn arc and text
    public void setAnimProgress(int progress) {

        // The field jumps to the final value at once; only sweepAngle and text are animated.
        this.progress = Math.min(progress, 100);

        ValueAnimator valueAnimator = new ValueAnimator();
        // Each call builds a new animator that runs from 0 up to the stored value over 3000 ms,
        // slowing toward the end.
        valueAnimator.setIntValues(0, this.progress);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(3000);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                int step = (int) valueAnimator.getAnimatedValue();
                // For example, step 25 gives 25*360/100 = 90 degrees; invalidate then redraws with
                // the new arc and label.
                sweepAngle = step * 360 / 100;
                text = step + "%";
                invalidate();
            }
        });
        valueAnimator.start();
    }

    public void setText(@NonNull final String text) {
        // No invalidate follows, so the new label appears on the next draw, and it replaces the
        // percentage label until setProgress runs.
        this.text = text;
    }
}
