/*
 * On each animation frame, moves owner's slider to the animator's current value, which must be an
 * Integer, passing false as the second argument to moveTo.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class SliderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SlidingLayout owner;

    public SliderAnimatorListener(SlidingLayout slidingLayout) {
        this.owner = slidingLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.slider.moveTo((Integer) valueAnimator.getAnimatedValue(), false);
    }
}
