package unnamed;

/** Speed class of the active network, as NetworkStateMonitor.NetworkState.getSpeedClass() rates it. */
public enum ConnectionSpeed {
    UNDETERMINED,
    SLOW,
    MEDIUM,
    FAST
}
