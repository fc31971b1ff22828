package unnamed;

/**
 * Kind of the active connection. NetworkStateMonitor.NetworkState.getTypeName() reads the
 * ordinals: 1 and 5 give "4g", 2 "wifi", 3 "2g", 4 "3g", 0 "unknown".
 */
public enum ConnectionType {
    UNKNOWN,
    ETHERNET,
    WIFI,
    MOBILE_2G,
    MOBILE_3G,
    MOBILE_4G
}
