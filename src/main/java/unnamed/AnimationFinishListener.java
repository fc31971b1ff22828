package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class AnimationFinishListener implements RecyclerView.j.a {
    public final ConcatenatedAdapter host;

    public AnimationFinishListener(ConcatenatedAdapter concatenatedAdapter) {
        this.host = concatenatedAdapter;
    }

    /**
     * Notifies the host first, then drops the host's reference to this listener.
     */
    @Override
    public final void a() {
        ConcatenatedAdapter concatenatedAdapter = this.host;
        concatenatedAdapter.onAnimationsFinished();
        concatenatedAdapter.animationFinishListener = null;
    }
}
