/*
 * Calls onAnimationComplete on the held TransferSession when an animation ends, then detaches
 * itself from that animator.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final TransferSession session;

    public AnimatorEndListener(TransferSession session) {
        super();
        this.session = session;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TransferSession session = this.session;
        session.onAnimationComplete();
        // Removing itself keeps a reused animator from notifying the session a second time.
        animator.removeListener(this);
    }
}
