/*
 * Forwards animator lifecycle events to an AnimationCallbacks object. Cancel and end are forwarded
 * without the animator, and start passes the animator on. Repeat, pause and resume keep the
 * adapter's inherited no-op behaviour.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    public final AnimationCallbacks callbacks;

    public AnimatorCallbackAdapter(AnimationCallbacksImpl callbacks) {
        super();
        this.callbacks = callbacks;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        callbacks.onCancel();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        callbacks.onEnd();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.callbacks.onAnimationStart(animator);
    }
}
