package unnamed;

import androidx.annotation.NonNull;

/**
 * A batch of events reached the server: the tracker notes when (the elapsedRealtime the send
 * started), clears the retry state, and saves its state, since the queue shrank.
 */
public final class SendEventsCallback implements Callback<Boolean> {
    @NonNull
    public final NewsFeedbackTracker tracker;
    public final long startedAt;

    public SendEventsCallback(@NonNull NewsFeedbackTracker tracker, long startedAt) {
        this.tracker = tracker;
        this.startedAt = startedAt;
    }

    @Override
    public void onResult(Boolean result) {
        tracker.lastFlushTime = startedAt;
        tracker.eventsTracker.reset();
        tracker.scheduleFlush();
    }
}
