/*
 * Starts the offset animation of a PullRefreshLayout, but only while the layout is in the
 * Refreshing state. It replaces any running animator and moves the state to PullDownToRefresh. It
 * then animates the offset from startOffset to a target, with AnimationUpdater moving the content
 * and AnimationEndListener settling the state.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class RefreshRunnable implements Runnable {
    public final PullRefreshLayout layout;
    public final float offset;
    public final int duration;
    public final boolean refreshing;

    public RefreshRunnable(PullRefreshLayout layout, float offset, int duration, boolean refreshing) {
        this.layout = layout;
        this.offset = offset;
        this.duration = duration;
        this.refreshing = refreshing;
    }

    @Override
    public final void run() {
        final PullRefreshLayout layout = this.layout;
        if (layout.state == RefreshState.Refreshing) {

            ValueAnimator animator;
            if ((animator = layout.animator) != null) {
                // The zero duration tells AnimationEndListener to ignore the end event that cancel
                // fires.
                animator.setDuration(0);
                layout.animator.cancel();
                layout.animator = null;
            }

            layout.centerX = layout.getMeasuredWidth() / 2.0f;
            layout.moveHandler.setState(RefreshState.PullDownToRefresh);

            float offset = this.offset;
            // A fixedHeight of 0 falls back to scaleRatio.
            float fixedHeight = layout.fixedHeight == 0 ? layout.scaleRatio : layout.fixedHeight;

            // values below 10 are a ratio of the height
            if (offset < 10) offset *= fixedHeight;

            // For example, offset 0.5 with fixedHeight 200 targets 100, while offset 40 is used as
            // it is; the target is truncated to an int.
            layout.animator = ValueAnimator.ofInt(layout.startOffset, (int) offset);
            layout.animator.setDuration(duration);
            layout.animator.setInterpolator(new RefreshInterpolator());
            layout.animator.addUpdateListener(new AnimationUpdater(this));
            layout.animator.addListener(new AnimationEndListener(this));
            layout.animator.start();
        }
    }
}
