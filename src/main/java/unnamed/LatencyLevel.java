package unnamed;

/**
 * Network latency levels; AdConfig.RequestTimeouts picks a timeout by this order.
 */
public enum LatencyLevel {
    UNKNOWN,
    SLOW,
    MEDIUM,
    FAST
}
