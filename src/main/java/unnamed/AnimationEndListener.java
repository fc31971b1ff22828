/*
 * Finishes the pull-to-refresh offset animation that RefreshRunnable starts. When the animator
 * ends, it clears the layout's animator reference. It then moves the state machine to refreshing
 * if a refresh view exists, or back to None if not.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.Nullable;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final RefreshRunnable runnable;

    public AnimationEndListener(RefreshRunnable runService) {
        runnable = runService;
    }

    @Override
    public final void onAnimationEnd(@Nullable Animator animator) {
        // RefreshRunnable sets a duration of zero just before it cancels an animator it is
        // replacing, so the end event fired by that cancel is ignored.
        if (animator != null && animator.getDuration() == 0) return;

        final RefreshRunnable runnable = this.runnable;
        final PullRefreshLayout layout = runnable.layout;

        layout.animator = null;

        if (layout.refreshView != null) {
            final RefreshState lastState = layout.lastState;
            if (lastState != RefreshState.ReleaseToRefresh) {
                layout.moveHandler.setState(RefreshState.ReleaseToRefresh);
            }
            // The state is first moved to ReleaseToRefresh unless it is already there, so
            // setStateRefreshing always starts from ReleaseToRefresh; it receives the negation of
            // RefreshRunnable.refreshing.
            layout.setStateRefreshing(!runnable.refreshing);
        } else {
            layout.moveHandler.setState(RefreshState.None);
        }
    }
}
