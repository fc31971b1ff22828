package unnamed;

import android.os.Handler;

import androidx.annotation.NonNull;

/**
 * Times one kind of feedback upload (events, session info) of NewsFeedbackTracker by posting
 * messageId to the tracker's handler: every interval while the app is in the foreground
 * (activeCount above 0), at once when asked, and at nextAttemptTime after a failed send
 * (retryDelay later, or extendedRetryDelay when the server asks for a longer wait).
 */
public final class FeedbackScheduler {
    @NonNull
    public final String name;
    public final int messageId;
    public final long interval;
    public final long retryDelay;
    public final long extendedRetryDelay;
    /** The longest a send asked for "soon" (not at once, no retry pending) waits. */
    public final long maxWait;
    @NonNull
    public final Handler handler;
    /** How many foreground screens keep the periodic sends going. */
    public int activeCount;
    /** Retries queued since the last success; above 0 a retry is pending. */
    public int pendingCount;
    /** When the last send succeeded (System.currentTimeMillis()), 0 before the first. */
    public long lastTimestamp;
    /** When the last failed attempt was made, 0 when none is pending. */
    public long lastAttemptTime;
    /** When the failed send is tried again, 0 when none is pending. */
    public long nextAttemptTime;

    public FeedbackScheduler(@NonNull String name, int messageId, long interval, long retryInterval,
            long maxWait, @NonNull Handler handler) {
        this.name = name;
        this.messageId = messageId;
        this.interval = interval;
        this.retryDelay = retryInterval;
        this.extendedRetryDelay = interval;
        this.maxWait = maxWait;
        this.handler = handler;
    }

    /**
     * now: send at once. Otherwise at nextAttemptTime when a retry is pending, else within maxWait
     * unless a send is already queued.
     */
    public void schedule(boolean now) {
        if (now) {
            handler.removeMessages(messageId);
            handler.sendEmptyMessage(messageId);
        } else if (nextAttemptTime > 0) {
            pendingCount++;
            handler.removeMessages(messageId);
            handler.sendEmptyMessageDelayed(messageId,
                    Math.max(0, nextAttemptTime - System.currentTimeMillis()));
        } else if (!handler.hasMessages(messageId)) {
            handler.sendEmptyMessageDelayed(messageId, maxWait);
        }
    }

    /**
     * now: send at once (the app stops, or a new session starts). Otherwise the next periodic send
     * is queued interval from now while the app is in the foreground and no retry is pending.
     */
    public void update(boolean now) {
        if (now) {
            schedule(true);
        } else if (activeCount > 0 && nextAttemptTime == 0) {
            handler.removeMessages(messageId);
            handler.sendEmptyMessageDelayed(messageId, interval);
        }
    }

    /** Drops the queued send. */
    public void stop() {
        handler.removeMessages(messageId);
    }

    /** A send succeeded: no retry is pending, and the next periodic send is queued. */
    public void reset() {
        pendingCount = 0;
        lastAttemptTime = 0;
        nextAttemptTime = 0;
        lastTimestamp = System.currentTimeMillis();
        update(false);
    }
}
