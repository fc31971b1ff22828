/*
 * Draws a circle outline with a rotating arc over it and a check mark traced inside it, animated
 * as one sequence. The constructor builds three ValueAnimators that animatorSet plays one after
 * another. The angle animator runs 0 to 360 over 500 ms three times, the sweep animator goes from
 * 30 to 360 over 500 ms, and the path animator goes from 0 to 1 over 500 ms; each passes its
 * values to a listener object that is given this view. onSizeChanged sets up the geometry and
 * check-mark path that onDraw uses, and resetAndStart restores the starting arc and hides the
 * check before playing the sequence.
 */
package com.opera.app.sports.custom_views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import unnamed.AngleUpdateListener;
import unnamed.AnimationUpdateListener;
import unnamed.AnimationUpdateListener2;
import unnamed.ViewStyleables;

public class SubmitAnimationView extends View {

    public static final int UNSET = 0;

    public final int strokeWidth;

    @NonNull
    public final Paint backgroundPaint;

    @NonNull
    public final Paint arcPaint;

    @NonNull
    public final Paint pathPaint;

    @NonNull
    public final RectF arcBounds = new RectF();

    public int viewWidth;

    public int viewHeight;

    public int centerX;

    public int centerY;

    public float radius;

    /**
     * Fraction of the check mark to draw; onDraw multiplies it by pathLength. Nothing in this
     * class writes it.
     */
    public float progress;

    public float arcStartAngle = 0;

    public float arcSweepAngle = 30;

    @NonNull
    public Path path = new Path();

    public PathMeasure pathMeasure;

    public boolean showPath = false;

    public float pathLength;

    @NonNull
    public final AnimatorSet animatorSet = new AnimatorSet();


    public SubmitAnimationView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        final TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.SubmitAnimationView);
        // Attributes are read by index: 2 is the stroke width with a 3 px default, 1 is the arc
        // and check color, and 0 is the circle color.
        strokeWidth = a.getDimensionPixelOffset(2, 3);
        final int strokeColor = a.getColor(1, 0xFF2DB67D);
        final int backgroundColor = a.getColor(0, 0xFFBDBDBD);
        a.recycle();

        backgroundPaint = createPaint(strokeWidth, backgroundColor);
        arcPaint = createPaint(strokeWidth, strokeColor);
        pathPaint = createPaint(strokeWidth, strokeColor);

        final ValueAnimator angleAnimator = ValueAnimator.ofFloat(0, 360);
        // The sweep starts from arcSweepAngle's value at construction time, which is 30.
        final ValueAnimator sweepAnimator = ValueAnimator.ofFloat(arcSweepAngle, 360);
        final ValueAnimator drawPathAnimator = ValueAnimator.ofFloat(0, 1);

        angleAnimator.setDuration(500);
        angleAnimator.setStartDelay(0);
        angleAnimator.setRepeatCount(2);
        angleAnimator.setInterpolator(new LinearInterpolator());
        angleAnimator.addUpdateListener(new AngleUpdateListener(this, 1));

        sweepAnimator.setDuration(500);
        sweepAnimator.setStartDelay(0);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.addUpdateListener(new AnimationUpdateListener2(this, 1));

        drawPathAnimator.setDuration(500);
        drawPathAnimator.addUpdateListener(new AnimationUpdateListener(this, 1));

        animatorSet.playSequentially(angleAnimator, sweepAnimator, drawPathAnimator);
    }

    @NonNull
    public static Paint createPaint(final int strokeWidth, final int strokeColor) {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(strokeColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * A running sequence is cancelled first so that start begins again from the angle animator.
     */
    public final void resetAndStart() {
        showPath = false;
        arcStartAngle = 0;
        arcSweepAngle = 30;
        path = new Path();

        if (animatorSet.isRunning()) {
            animatorSet.cancel();
        }

        animatorSet.start();
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);
        canvas.drawArc(arcBounds, arcStartAngle, arcSweepAngle, false, arcPaint);

        // getSegment appends to path the stretch from length 0 up to progress × pathLength,
        // starting with a move so the segment begins at the first check-mark point. This step is
        // skipped until onSizeChanged has created pathMeasure.
        final float pathWanted = progress * pathLength;
        if (this.pathMeasure != null) {
            pathMeasure.getSegment(0, pathWanted, path, true);
        }

        if (showPath) {
            canvas.drawPath(path, pathPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
        viewHeight = h;
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The stroke width is subtracted so the stroke stays inside the view. Example: a 120×100
        // px view with stroke 3 gives center (60, 50), radius 47 and arc bounds 13..107 by 3..97.
        radius = Math.min(viewWidth, viewHeight) / 2f - strokeWidth;
        arcBounds.left = centerX - radius;
        arcBounds.top = centerY - radius;
        arcBounds.right = centerX + radius;
        arcBounds.bottom = centerY + radius;

        // Check mark drawn inside the circle.
        final Path check = new Path();
        // The check mark is laid out as fractions of the view size: for 120×100 it runs from (45,
        // 50) to (60, 60) to (80, 33.3).
        check.moveTo(viewWidth / 8f * 3, viewHeight / 2f);
        check.lineTo(viewWidth / 2f, viewHeight / 5f * 3);
        check.lineTo(viewWidth / 3f * 2, viewHeight / 3f);
        this.path.reset();

        // pathLength is the full length of the check mark, which onDraw scales by progress.
        pathMeasure = new PathMeasure(check, false);
        pathLength = pathMeasure.getLength();
    }
}
