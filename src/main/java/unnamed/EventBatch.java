package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * One upload of NewsFeedbackTracker's queued events: the stores it takes them from, the
 * experiments they ran under, and whether the server should handle them at once (realtime, while
 * the user has clicked few articles).
 */
public final class EventBatch {
    public final boolean realtime;
    @NonNull
    public final Map<String, String> experiments;
    @NonNull
    public final KeyedEventStore.Manager<NewsFeedbackTracker.BaseEvent> store;

    public EventBatch(boolean realtime, @NonNull Map<String, String> experiments,
            @NonNull KeyedEventStore.Manager<NewsFeedbackTracker.BaseEvent> store) {
        this.realtime = realtime;
        this.experiments = experiments;
        this.store = store;
    }
}
