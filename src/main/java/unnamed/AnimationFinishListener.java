package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class AnimationFinishListener implements RecyclerView.ItemAnimator.ItemAnimatorFinishedListener {
    public final ConcatenatedAdapter host;

    public AnimationFinishListener(ConcatenatedAdapter concatenatedAdapter) {
        this.host = concatenatedAdapter;
    }

    /**
     * Drops the host's reference to this listener, then has the host check visibility again.
     */
    @Override
    public final void onAnimationsFinished() {
        ConcatenatedAdapter concatenatedAdapter = this.host;
        // Cleared first, or updateVisibility would see a pending listener and return at once.
        concatenatedAdapter.setAnimationFinishListener(null);
        concatenatedAdapter.updateVisibility();
    }
}
