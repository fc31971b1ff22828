package unnamed;

/**
 * State of the news bar. Status says how its last load ended: Error for a failed load, Idle for a
 * load with no articles, and a new Status object for each load that brought articles.
 */
public final class NewsBarState {
    private NewsBarState() {
    }

    /** Whether the news bar is switched on. */
    public static boolean isActive() {
        return NewsBarManager.isEnabled();
    }

    public static class Status {
        public static final Status Error = new Status();
        public static final Status Idle = new Status();
    }
}
