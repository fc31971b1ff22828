/*
 * Shared interpolator instances plus small static helpers for interpolating floats and ints.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public final class AnimationUtils2 {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final InterpolatorHolder OVERSHOOT_INTERPOLATOR = new InterpolatorHolder();
    public static final AnticipateCurve ANTICIPATE_INTERPOLATOR = new AnticipateCurve();
    public static final FastOutLinearInCurve FAST_OUT_LINEAR_IN = new FastOutLinearInCurve();
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        return ViewUtils3.lerp(endValue, startValue, fraction, startValue);
    }

    /**
     * Outside the range the end values are returned as they are, which also covers rangeStart ==
     * rangeEnd without a division by zero. For example, start 0, end 100, range 10..20 and
     * numerator 15 give fraction 0.5.
     */
    public static float lerpClamped(float startValue, float endValue, float rangeStart, float rangeEnd, float numerator) {
        if (numerator <= rangeStart) {
            return startValue;
        } else if (numerator >= rangeEnd) {
            return endValue;
        } else {
            float fraction = (numerator - rangeStart) / (rangeEnd - rangeStart);
            return lerp(startValue, endValue, fraction);
        }
    }

    public static int lerpInt(float fraction, int startValue, int endValue) {
        // Math.round rounds halves up, so fraction 0.25 from 10 to 20 gives round(2.5) = 3, and
        // the result is 13.
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }

}
