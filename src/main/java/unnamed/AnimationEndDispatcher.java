/*
 * Forwards the end of an animation to its AnimatorSetController, then to that controller's
 * listeners.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.Iterator;

public final class AnimationEndDispatcher extends AnimatorListenerAdapter {
    public final AnimatorSetController owner;

    public AnimationEndDispatcher(AnimatorSetController controller) {
        this.owner = controller;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);

        AnimatorSetController object = owner;
        // Runs before the null and cancelled checks, so the owner is told of every end, cancelled
        // or not.
        AnimatorSetController.notifyEnd(object);
        if (object.listeners == null || object.cancelled) return;

        Iterator iterator = object.listeners.iterator();
        while (iterator.hasNext()) {
            // Each listener entry must be a DrawableHolder2, or the cast throws
            // ClassCastException.
            DrawableHolder2 object2 = (DrawableHolder2) iterator.next();
            object2.onEnd(object);
        }
    }
}
