package unnamed;

/**
 * Limits of the app's ad requests; requestLimits is null while none are set, and callers then use
 * their defaults.
 */
public final class AdSettings {
    public RequestLimits requestLimits;

    /** At most maxPending ad requests may wait in the request queue. */
    public static final class RequestLimits {
        public final int maxPending;

        public RequestLimits(int maxPending) {
            this.maxPending = maxPending;
        }
    }
}
