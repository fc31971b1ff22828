/*
 * Cycles an IndicatorAnimator through its frames: each time the animation repeats, the owner's
 * frame index moves forward and its frameChanged flag is raised.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RepeatFrameListener extends AnimatorListenerAdapter {
    public final IndicatorAnimator owner;

    public RepeatFrameListener(IndicatorAnimator owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
        IndicatorAnimator animator = this.owner;
        // advance to the next frame on every repeat, wrapping around
        animator.frameIndex = (animator.frameIndex + 1) % animator.spec.frames.length;
        // With three frames, index 2 wraps to 0.
        animator.frameChanged = true;
    }
}
