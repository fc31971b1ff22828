/*
 * Passes each animated integer offset from the refresh animator to the layout's move handler, so
 * the content follows the animation frame by frame.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final RefreshRunnable runnable;

    public AnimationUpdater(RefreshRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final PullRefreshLayout layout = this.runnable.layout;

        // Frames that arrive after the animator was cleared, or when there is no refresh view, are
        // dropped.
        if (layout.animator != null && layout.refreshView != null) {
            layout.moveHandler.moveTo((Integer) animation.getAnimatedValue(), true);
        }
    }
}
