/*
 * Lifecycle observer wrapping a FeedPageBase; onStateChanged ignores every event, so registering
 * it has no effect on the listener.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ListenerDelegate implements LifecycleEventObserver {

    public final FeedPageBase listener;

    public ListenerDelegate(FeedPageBase listener) {
        this.listener = listener;
    }

    @Override
    public final void onStateChanged(@NonNull LifecycleOwner owner, @NonNull Lifecycle.Event event) {
    }
}
