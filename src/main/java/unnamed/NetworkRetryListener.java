package unnamed;

import androidx.annotation.NonNull;

/**
 * Kind 0: NewsFeedbackTracker's network listener (registered while the app is in the foreground):
 * when the network comes back, the sends that failed are retried at once.
 */
public final class NetworkRetryListener implements NetworkStateMonitor.StateListener {
    @NonNull
    public final Object target;
    public final int kind;

    public NetworkRetryListener(@NonNull Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(@NonNull NetworkStateMonitor.NetworkState networkState) {
        if (kind == 0 && networkState.isConnected()) {
            NewsFeedbackTracker tracker = (NewsFeedbackTracker) target;
            if (tracker.eventsTracker.pendingCount > 0 || tracker.eventsTracker.nextAttemptTime > 0) {
                tracker.eventsTracker.schedule(true);
            }
            if (tracker.infoTracker.pendingCount > 0 || tracker.infoTracker.nextAttemptTime > 0) {
                tracker.infoTracker.schedule(true);
            }
        }
    }
}
