package unnamed;

/**
 * Network type of the active NetworkInfo. From index 2 on, the constants follow
 * ConnectivityManager's TYPE_* codes (0 mobile, 1 Wi-Fi, ..., 9 Ethernet), which
 * NetworkStateMonitor.NetworkState.getNetworkType() maps as values()[type + 2]. isWifi is true for
 * Wi-Fi, false for mobile types and null for the rest.
 */
public enum NetworkType {
    UNKNOWN(null),
    NONE(null),
    MOBILE(Boolean.FALSE),
    WIFI(Boolean.TRUE),
    MOBILE_MMS(Boolean.FALSE),
    MOBILE_SUPL(Boolean.FALSE),
    MOBILE_DUN(Boolean.FALSE),
    MOBILE_HIPRI(Boolean.FALSE),
    WIMAX(null),
    BLUETOOTH(null),
    DUMMY(null),
    ETHERNET(null);

    public final Boolean isWifi;

    NetworkType(Boolean isWifi) {
        this.isWifi = isWifi;
    }
}
