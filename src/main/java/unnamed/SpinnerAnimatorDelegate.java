/*
 * Drives an indeterminate spinner of three segments from one repeating ObjectAnimator. finish
 * creates the animator on first use, resets the segments and starts it. On each frame the animator
 * writes a fraction through FRACTION_PROPERTY, whose setter recomputes where the three segments
 * start and end, rotates their colors after a reset, and asks the controller to redraw. reset and
 * resetSegments mark a pending color change, which the next eligible frame applies once.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.util.Property;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class SpinnerAnimatorDelegate extends KeyframeAnimatorDelegate<ObjectAnimator> {
    public static final Property FRACTION_PROPERTY =
            new Property(Float.class, "animationFraction") {
                @Override
                public final Object get(Object object) {
                    return ((SpinnerAnimatorDelegate) object).fraction;
                }

                @Override
                public final void set(Object object, Object value) {
                    SpinnerAnimatorDelegate spinnerDelegate = (SpinnerAnimatorDelegate) object;
                    spinnerDelegate.fraction = (Float) value;
                    // Converts the 0 to 1 fraction into whole milliseconds of the 333 ms cycle;
                    // for example, 0.5 becomes 166 after truncation.
                    int animationFraction = (int) (spinnerDelegate.fraction * 333.0F);
                    ArrayList<SegmentDrawer.AnimatorUpdate> pool =
                            (ArrayList<SegmentDrawer.AnimatorUpdate>) spinnerDelegate.pool;
                    pool.get(0).start = 0.0F;
                    float segment1EndFraction =
                            KeyframeAnimatorDelegate.computeFraction(
                                    animationFraction,
                                    /* startFraction= */ 0,
                                    667);
                    // The segments are contiguous: segment 0 ends where segment 1 starts, and
                    // segment 1 ends where segment 2 starts, so together they cover 0 to 1.
                    pool.get(0).end =
                            pool.get(1).start =
                                    spinnerDelegate.interpolator.getInterpolation(segment1EndFraction);
                    pool.get(1).end =
                            pool.get(2).start =
                                    spinnerDelegate.interpolator.getInterpolation(segment1EndFraction + 0.49925038F);
                    pool.get(2).end = 1.0F;
                    // Colors shift down one segment and segment 0 takes
                    // indicatorColors[segmentIndex]. This happens only while segment 1 still ends
                    // before 1, and only once per reset.
                    if (spinnerDelegate.resetPending && pool.get(1).end < 1f) {
                        pool.get(2).color = pool.get(1).color;
                        pool.get(1).color = pool.get(0).color;
                        pool.get(0).color = spinnerDelegate.spec.indicatorColors[spinnerDelegate.segmentIndex];
                        spinnerDelegate.resetPending = false;
                    }

                    spinnerDelegate.controller.invalidateSelf();
                }
            };

    public float fraction;

    public ObjectAnimator animator;

    /**
     * Index into spec.indicatorColors for the next color rotation. It starts at 1 because
     * resetSegments gives every segment color 0.
     */
    public int segmentIndex = 0 + 1;

    public boolean resetPending;

    @NonNull
    public final SpinnerSpec spec;
    public final InterpolatorHolder interpolator;

    public SpinnerAnimatorDelegate(@NonNull SpinnerSpec spec) {
        // Three segments.
        super(0 + 1 + 1 + 1);
        this.spec = spec;
        this.interpolator = new InterpolatorHolder();
    }

    @Override
    public final void finish() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, FRACTION_PROPERTY, 0f, 1f);
            animator.setDuration(333L);
            // A null interpolator makes the animator advance linearly; the easing comes from the
            // delegate's own interpolator inside the property setter.
            animator.setInterpolator(null);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.addListener(
                    new SpinnerAnimatorListener(this));
        }

        resetSegments();
        animator.start();
    }

    @Override
    public final void setCallback(ProgressDrawable.AnimationCallback animationCallback) {
    }

    @Override
    public final void begin() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final void reset() {
        resetSegments();
    }

    @Override
    public final void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public final void resetSegments() {
        // Every segment goes back to the first indicator color and half the track thickness, and
        // the pending flag lets a later frame perform the color rotation.
        resetPending = true;
        segmentIndex = 0 + 1;
        for (SegmentDrawer.AnimatorUpdate segment : (ArrayList<SegmentDrawer.AnimatorUpdate>) pool) {
            segment.color = spec.indicatorColors[0];
            segment.strokeWidth = spec.trackThickness / 2;
        }
    }
}
