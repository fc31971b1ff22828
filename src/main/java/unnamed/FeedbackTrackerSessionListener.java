/*
 * Reacts to the result of one feedback flag update for a key. The key always leaves the tracker's
 * pending set first. A failure records the attempt time and sets the next attempt after the normal
 * or the extended retry delay. A success resets the scheduler and may zero the stored session
 * timestamp.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.format.DateUtils;

public final class FeedbackTrackerSessionListener implements FlagListener {
    public final NewsFeedbackTracker manager;
    public final String key;
    public final boolean ignoreTimestamp;
    public final long lastTimestamp;

    public FeedbackTrackerSessionListener(NewsFeedbackTracker manager, String key, boolean ignoreTimestamp, long lastTimestamp) {
        this.manager = manager;
        this.key = key;
        this.ignoreTimestamp = ignoreTimestamp;
        this.lastTimestamp = lastTimestamp;
    }


    @Override
    public final void onFlagsChanged(boolean succeeded, boolean useExtendedDelay) {
        // Removed before either branch runs, so the key is cleared whatever the outcome.
        manager.pendingFeedbackIds.remove(key);

        FeedbackScheduler infoTracker = manager.infoTracker;
        if (!succeeded) {
            // For example, with retryDelay 30000 a failure at time T sets nextAttemptTime to about
            // T + 30000; the extended path uses extendedRetryDelay instead.
            if (useExtendedDelay) {
                infoTracker.lastAttemptTime = System.currentTimeMillis();
                infoTracker.nextAttemptTime = infoTracker.extendedRetryDelay + System.currentTimeMillis();
                infoTracker.schedule(false);
            } else {
                infoTracker.lastAttemptTime = System.currentTimeMillis();
                infoTracker.nextAttemptTime = infoTracker.retryDelay + System.currentTimeMillis();
                infoTracker.schedule(false);
            }

        } else {
            infoTracker.reset();
            // An older session from a previous day keeps the stored timestamp
            if (this.ignoreTimestamp || DateUtils.isToday(this.lastTimestamp) || this.lastTimestamp >= manager.prefs.getLong("feedback_tracker_session_info_last_timestamp", 0L)) {
                // For example, stored 5000 and lastTimestamp 4000 from an earlier day with
                // ignoreTimestamp false match no condition, so 5000 is kept; a lastTimestamp of
                // 6000 would reset it to 0.
                SharedPreferences prefs = manager.prefs;
                prefs.edit().putLong("feedback_tracker_session_info_last_timestamp", 0L).apply();
            }
        }
    }

}
