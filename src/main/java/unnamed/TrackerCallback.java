package unnamed;

import androidx.annotation.NonNull;

/**
 * Kind 3: a batch upload of NewsFeedbackTracker ended. The next batch may start; after a failure
 * the events are tried again retryDelay later.
 */
public final class TrackerCallback implements Callback<Boolean> {
    @NonNull
    public final NewsFeedbackTracker tracker;
    public final int kind;

    public TrackerCallback(@NonNull NewsFeedbackTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public void onResult(Boolean success) {
        if (kind != 3) {
            return;
        }
        tracker.sending = false;
        if (success == null || !success) {
            FeedbackScheduler scheduler = tracker.eventsTracker;
            scheduler.lastAttemptTime = System.currentTimeMillis();
            scheduler.nextAttemptTime = scheduler.lastAttemptTime + scheduler.retryDelay;
            scheduler.schedule(false);
        }
    }
}
