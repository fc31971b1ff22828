package unnamed;

public final class ListenerDelegate implements StateChangeObserver {

    public final FeedPageBase listener;

    public ListenerDelegate(FeedPageBase listener) {
        this.listener = listener;
    }

    @Override
    public final void onStateChanged(StateOwner owner, StateSource.Event event) {
    }
}
