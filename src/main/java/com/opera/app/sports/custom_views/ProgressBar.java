/*
 * Horizontal progress bar drawn as two rounded rectangles: a background covering the padded
 * bounds, and a progress rectangle whose width is progress, a fraction from 0 to 1, of that width.
 * setProgress either jumps to the new value or starts the shared animator, whose updates come back
 * through onAnimationUpdate to setProgressInternal. setProgressInternal moves the progress
 * rectangle's right edge and posts a Marker on EventBus when the bar switches between shown and
 * hidden. onDraw keeps requesting frames while the animator runs, and onLayout recomputes both
 * rectangles from the padding.
 */
package com.opera.app.sports.custom_views;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.AnimationInterpolators;
import unnamed.DensityUtils;
import unnamed.EventBus;
import unnamed.ViewStyleables;

public class ProgressBar extends View implements ValueAnimator.AnimatorUpdateListener {

    public interface ProgressListener {

    }

    public static final class Marker {
    }

    private static final int ANIM_DURATION = 250;

    public final Rect bounds = new Rect();
    public final RectF progressRect = new RectF();
    public final RectF backgroundRect = new RectF();
    public final Paint progressPaint = new Paint();
    public final Paint backgroundPaint = new Paint();
    public final ValueAnimator animator = new ValueAnimator();
    /**
     * Corner radius used for both rectangles.
     */
    public float radius;


    public float progress;
    /**
     * End value of the running animation; setProgress compares against it, so repeating the same
     * destination mid-animation does nothing.
     */
    public float targetProgress;

    /**
     * When false, the bar is hidden once progress reaches 1.
     */
    public boolean drawWhenFull;

    @Nullable
    public AnimatorListenerAdapter animatorListenerAdapter;

    static {
        DensityUtils.dpToPx(100.0f);
        DensityUtils.dpToPx(160.0f);
    }

    public ProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        animator.addUpdateListener(this);
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet,
                ViewStyleables.PROGRESS_BAR, 0, 0);
        backgroundPaint.setColor(styledAttributes.getColor(0, 0));
        progressPaint.setColor(styledAttributes.getColor(1, 0));
        styledAttributes.recycle();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public final boolean isAnimating() {
        return animator.isStarted() && animator.isRunning();
    }

    public final boolean hasVisibleProgress(float value) {
        // For example, 0 is hidden, 0.5 is shown, and 1.0 is shown only if drawWhenFull is set.
        return value > 0.0f && (value < 1.0f || drawWhenFull);
    }

    public final void setProgress(float destinationProgress,
                             boolean animated) {
        final int duration = animated ? ANIM_DURATION : 0;
        final float newProgress = destinationProgress;
        // While animating, the destination already requested counts as the current value;
        // otherwise the drawn progress does.
        final float target = isAnimating() ? targetProgress : progress;

        if (newProgress == target) {
            return;
        }

        // Only animate when the progress increases.
        boolean animate = duration > 0;
        // This compares against the drawn value, not the target: mid-animation at 0.4 toward 0.6,
        // a request for 0.5 animates from 0.4, while 0.3 jumps straight there.
        if (newProgress < progress) {
            animate = false;
        }

        final ValueAnimator localAnimator = animator;
        if (animate) {
            final DecelerateInterpolator interpolator;
            if (isAnimating()) {
                localAnimator.cancel();
                // A restarted animation uses a different deceleration curve from a fresh one.
                interpolator = AnimationInterpolators.Decelerate.afterCancel;
            } else {
                interpolator = AnimationInterpolators.Decelerate.initial;
            }

            targetProgress = newProgress;

            localAnimator.setFloatValues(progress, newProgress);
            localAnimator.setDuration(duration);
            localAnimator.setInterpolator(interpolator);
            if (animatorListenerAdapter != null) {
                // Removing before adding keeps the adapter registered only once, however often
                // progress is set.
                localAnimator.removeListener(animatorListenerAdapter);
                localAnimator.addListener(animatorListenerAdapter);
            }
            localAnimator.start();

            invalidate();
        } else {
            // Cancelling first stops a running animation from overwriting the jump on its next
            // frame.
            localAnimator.cancel();
            targetProgress = newProgress;
            setProgressInternal(newProgress);
            invalidate();
        }
    }

    public float getProgress() {
        return progress;
    }

    private void setProgressInternal(float value) {
        if (progress == value) {
            return;
        }

        boolean visibilityChanged = hasVisibleProgress(value) != hasVisibleProgress(progress);
        progress = value;
        // The width is truncated to whole pixels: with bounds 300 px wide, progress 0.25 puts the
        // right edge 75 px from the left.
        progressRect.right = bounds.left + (int) (bounds.width() * progress);

        if (visibilityChanged) {
            // The event is posted only when hasVisibleProgress flips, not on every change.
            EventBus.post(new Marker());
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        setProgressInternal((float) valueAnimator.getAnimatedValue());
    }

    public void setDrawWhenFull(boolean newState) {
        if (drawWhenFull == newState) return;
        drawWhenFull = newState;
        // Below 1 the flag does not change what is drawn, so no redraw is needed.
        if (progress >= 1.0f) {
            invalidate();
        }
    }

    public void setAnimatorListenerAdapter(@NonNull AnimatorListenerAdapter adapter) {
        animatorListenerAdapter = adapter;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        if (isAnimating()) {
            // setProgressInternal does not invalidate, so this keeps frames coming for as long as
            // the animator runs.
            postInvalidateOnAnimation();
        }

        // A hidden bar draws nothing, not even its background.
        if (!hasVisibleProgress(progress)) return;
        canvas.drawRoundRect(backgroundRect, radius, radius, backgroundPaint);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int horizontalPadding = getPaddingLeft();
        int verticalPadding = getPaddingTop();
        int w = r - l - getPaddingRight();
        int h = b - t - getPaddingBottom();
        // These values are passed as the Rect's right and bottom edges, so they are the view size
        // minus the right and bottom padding.
        bounds.set(horizontalPadding, verticalPadding, w, h);
        progressRect.set(bounds);
        backgroundRect.set(bounds);
        // The bounds may have changed, so the progress edge is recomputed from the current
        // fraction.
        progressRect.right = bounds.left + (int) (bounds.width() * progress);

    }
}
