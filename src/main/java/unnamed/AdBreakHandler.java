package unnamed;

/**
 * Who an AdPlayer tells about its ad break: callback (an AdPlaybackCallback) hears how it plays,
 * listener (an AdRejectionListener) that it was turned down.
 */
public final class AdBreakHandler {
    public Object callback;
    public Object listener;

    public AdBreakHandler(Object callback, Object listener) {
        this.callback = callback;
        this.listener = listener;
    }

    public void onClicked() {
        if (callback instanceof AdPlaybackCallback) {
            ((AdPlaybackCallback) callback).onClicked();
        }
    }
}
