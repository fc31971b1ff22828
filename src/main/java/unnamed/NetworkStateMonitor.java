/*
 * Reports the device's active network as immutable NetworkState values read from
 * ConnectivityManager, and tells registered StateListeners when it changes. getState computes a
 * state once and caches it in a volatile field, while refreshState always recomputes and
 * overwrites that cache. A network change arrives through onNetworkChanged, which calls
 * resetSnapshot. That method takes the lock and runs notifyListeners, which computes a fresh
 * state, records whether it is connected in a new Snapshot, calls every listener and finally posts
 * a NetworkChangedEvent. One lock object guards cache writes, the listener list and the snapshot
 * update.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class NetworkStateMonitor implements NetworkManager.Listener, SignalListenerHost {
    public static boolean sEnabled;
    /** Set once SportsApplication has started monitoring (state, signal listener, idle source). */
    public static boolean started;
    /**
     * Shared state with no NetworkInfo and no VPN flag, returned by computeState whenever no
     * active network info is available. It reports NetworkType.NONE and is never connected.
     */
    @NonNull
    public static final NetworkState EMPTY_STATE = new NetworkState();

    /**
     * Gives access to the NetworkManager whose vpnActive flag computeState copies into each new
     * state it builds from real info.
     */
    @NonNull
    public final LazyNetworkManager networkManagerHolder;

    /**
     * Single monitor for cache writes, for adding and removing listeners, and for the notification
     * pass started by resetSnapshot. Listeners notified from that pass therefore run while it is
     * held.
     */
    @NonNull
    public final Object lock;

    @NonNull
    public final ListenerList<StateListener> listeners;

    @NonNull
    public final SignalListenerHolder signalListenerHolder;

    /**
     * Volatile so getState can return an already computed state without taking the lock. It stays
     * null until the first getState or refreshState call.
     */
    public volatile NetworkState cachedState;

    @NonNull
    public final LazyValue.Computed stateHolder;

    /**
     * Replaced as a whole and never changed in place, and notifyListeners sets it from the freshly
     * computed state's isConnected.
     */
    @NonNull
    public Snapshot currentSnapshot;

    /**
     * Phone-state listener for signal strength changes that reads the ASU level through reflection
     * and falls back to the GSM reading.
     */
    public static final class SignalStrengthListener extends PhoneStateListener {

        @NonNull
        public final LazyTelephonyManager telephonyManagerHolder;
        public boolean hasSignal;

        public SignalStrengthListener() {
            this.telephonyManagerHolder = new LazyTelephonyManager();
            Handler handler = MainThread.handler;
        }

        @Override // android.telephony.PhoneStateListener
        public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
            Handler handler = MainThread.handler;
            try {
                Object[] args = new Object[0];
                Object asuLevel = null;
                try {
                    // The method is looked up by name at run time, so a missing or failing
                    // getAsuLevel is caught here instead of escaping the listener.
                    asuLevel = ReflectionUtils.invokeMethod(signalStrength, "getAsuLevel", null, args);
                } catch (Throwable ignored) {
                    // a failed reflective call leaves the level unset
                }
                ((Integer) asuLevel).getClass();
            } catch (Exception unused) {
                // Reached when the level is null or not an Integer, because the getClass call or
                // the cast above then throws. The GSM signal strength is read instead.
                signalStrength.getGsmSignalStrength();
            }
        }
    }

    /**
     * Immutable record of whether the last notified state was connected.
     */
    public static final class Snapshot {
        public final boolean connected;

        public Snapshot(boolean connected) {
            this.connected = connected;
        }

        @Override
        public final String toString() {
            return "";
        }
    }

    /**
     * Starts with an empty listener list and a disconnected snapshot, then registers a StateSetter
     * for this monitor so it receives every later notification.
     */
    public NetworkStateMonitor() {
        this.networkManagerHolder = new LazyNetworkManager();
        this.lock = new Object();
        this.listeners = new ListenerList<>();
        this.signalListenerHolder = new SignalListenerHolder(this);
        this.stateHolder = LazyValue.of(new DispatchHandler(29));
        this.currentSnapshot = new Snapshot(false);
        addListener(new StateSetter(this));
    }

    /**
     * Holds the lock for the whole pass, so concurrent change callbacks notify listeners one at a
     * time and cannot interleave snapshot updates.
     */
    public final void resetSnapshot() {
        Handler handler = MainThread.handler;
        synchronized (this.lock) {
            Snapshot snapshot = this.currentSnapshot;
            this.currentSnapshot = new Snapshot(snapshot.connected);
            notifyListeners();
        }
    }

    /**
     * Each NetworkManager change triggers a full recompute and notification, with no comparison
     * against the previous state.
     */
    @Override
    public final void onNetworkChanged() {
        resetSnapshot();
    }

    public static final class NetworkState {
        public final NetworkInfo networkInfo;
        public final boolean isVpn;

        public NetworkState() {
            this.networkInfo = null;
            this.isVpn = false;
        }

        /**
         * Maps the ConnectionType ordinal to a short label. Ordinals 1 and 5 both give "4g", 2
         * gives "wifi", 3 gives "2g" and 4 gives "3g". Any other ordinal, for example 0, gives
         * "unknown".
         */
        public final String getTypeName() {
            int ordinal = getConnectionType().ordinal();
            if (ordinal != 1) {
                if (ordinal == 2) {
                    return "wifi";
                }
                if (ordinal == 3) {
                    return "2g";
                }
                if (ordinal == 4) {
                    return "3g";
                }
                if (ordinal != 5) {
                    return "unknown";
                }
            }
            return "4g";
        }

        /**
         * Wi-Fi is FAST outright. Otherwise NetworkInfo's mobile subtype code picks SLOW, MEDIUM
         * or FAST. Missing info, a type whose isWifi is null, or an unlisted subtype gives
         * UNDETERMINED. For example, subtype 13 gives FAST and subtype 0 gives UNDETERMINED.
         * Subtypes 16 to 20, which getConnectionType classifies, also give UNDETERMINED here.
         */
        public final ConnectionSpeed getSpeedClass() {
            NetworkType networkType = getNetworkType();
            Boolean bool = networkType.isWifi;
            if (bool != null && bool.booleanValue()) {
                return ConnectionSpeed.FAST;
            }
            NetworkInfo networkInfo = this.networkInfo;
            if (networkInfo == null) {
                return ConnectionSpeed.UNDETERMINED;
            }
            Boolean bool2 = networkType.isWifi;
            if (bool2 == null || bool2.booleanValue()) {
                return ConnectionSpeed.UNDETERMINED;
            }
            switch (networkInfo.getSubtype()) {
                case 0:
                default:
                    return ConnectionSpeed.UNDETERMINED;
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return ConnectionSpeed.SLOW;
                case 3:
                case 5:
                case 6:
                case 10:
                case 14:
                    return ConnectionSpeed.MEDIUM;
                case 8:
                case 9:
                case 12:
                case 13:
                case 15:
                    return ConnectionSpeed.FAST;
            }
        }

        /**
         * Only types with isWifi false are classified by mobile subtype. A Wi-Fi type gives WIFI
         * and ETHERNET maps to ETHERNET. Everything else, including types whose isWifi is null,
         * gives UNKNOWN. For example, subtype 13 gives MOBILE_4G and subtype 3 gives MOBILE_3G.
         */
        @NonNull
        public final ConnectionType getConnectionType() {
            ConnectionType mobile3g = ConnectionType.MOBILE_3G;
            NetworkType networkType = getNetworkType();
            Boolean bool = networkType.isWifi;
            if (bool != null && !bool.booleanValue()) {
                NetworkInfo networkInfo = this.networkInfo;
                if (networkInfo == null) {
                    return ConnectionType.UNKNOWN;
                }
                int subtype = networkInfo.getSubtype();
                switch (subtype) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return ConnectionType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return mobile3g;
                    case 13:
                    case 18:
                    case 19:
                    case 20:
                        return ConnectionType.MOBILE_4G;
                    // Unlisted subtype codes fall back to the subtype name: "wcdma" upper-cases to
                    // "WCDMA" and yields MOBILE_3G. An empty or unrecognized name yields UNKNOWN.
                    default:
                        String subtypeName = networkInfo.getSubtypeName();
                        if (!TextUtils.isEmpty(subtypeName)) {
                            // Locale.US keeps the upper-casing independent of the device language,
                            // so a name such as "td-scdma" still matches its constant.
                            String upperCase = subtypeName.toUpperCase(Locale.US);
                            upperCase.getClass();
                            switch (upperCase) {
                                case "CDMA2000":
                                case "WCDMA":
                                case "TD-SCDMA":
                                    return mobile3g;
                                default:
                                    break;
                            }
                        }
                        return ConnectionType.UNKNOWN;
                }
            } else {
                Boolean bool2 = networkType.isWifi;
                if (bool2 != null && bool2.booleanValue()) {
                    return ConnectionType.WIFI;
                }
                if (networkType == NetworkType.ETHERNET) {
                    return ConnectionType.ETHERNET;
                }
                return ConnectionType.UNKNOWN;
            }
        }

        /**
         * VPN states and missing info report NONE, and so does type -1. Other types index
         * NetworkType.values() at type + 2, and any type whose shifted index falls outside the
         * array gives UNKNOWN. For example, with six constants, type 1 picks values[3] and type 4
         * gives UNKNOWN because 6 >= 6.
         */
        @NonNull
        public final NetworkType getNetworkType() {
            NetworkInfo networkInfo = this.networkInfo;
            if (this.isVpn || networkInfo == null) {
                return NetworkType.NONE;
            }
            int type = networkInfo.getType();
            if (type == -1) {
                return NetworkType.NONE;
            }
            NetworkType[] values = NetworkType.values();
            return (type < 0 || type + 2 >= values.length) ? NetworkType.UNKNOWN : values[type + 2];
        }

        /**
         * A VPN state never counts as connected, even when its NetworkInfo reports a connection.
         */
        public final boolean isConnected() {
            NetworkInfo networkInfo = this.networkInfo;
            return !this.isVpn && networkInfo != null && networkInfo.isConnected();
        }

        @Override
        public final String toString() {
            return super.toString();
        }

        /**
         * The boolean is stored as isVpn, and computeState passes NetworkManager.vpnActive for it.
         */
        public NetworkState(NetworkInfo networkInfo, boolean z) {
            this.networkInfo = networkInfo;
            this.isVpn = z;
        }
    }

    /**
     * Queries ConnectivityManager on every call and writes no field, leaving the cache and
     * snapshot to its callers.
     */
    @NonNull
    public final NetworkState computeState() {
        ConnectivityManager manager = (ConnectivityManager) AppServices.lazyConnectivityManager.get();
        NetworkInfo info = null;
        try {
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            // without permission the network is treated as absent
        }
        NetworkState state;
        if (info == null) {
            state = EMPTY_STATE;
        } else {
            // The VPN flag is read only when there is active info. Without it, the shared
            // EMPTY_STATE is returned.
            boolean vpnActive = ((NetworkManager) this.networkManagerHolder.get()).vpnActive;
            state = new NetworkState(info, vpnActive);
        }
        return state;
    }

    public final void addListener(@NonNull StateListener stateListener) {
        synchronized (this.lock) {
            this.listeners.add(stateListener);
        }
    }

    /**
     * Double-checked caching: the unlocked read of the volatile field serves later calls. The
     * second read inside the lock keeps two first callers from both computing and storing.
     */
    @NonNull
    public final NetworkState getState() {
        NetworkState networkState;
        NetworkState cached = this.cachedState;
        if (cached != null) {
            return cached;
        }
        synchronized (this.lock) {
            networkState = this.cachedState;
            if (networkState == null) {
                networkState = computeState();
                this.cachedState = networkState;
            }
        }
        return networkState;
    }

    /**
     * Always queries the platform and replaces the cache, so later getState calls return this
     * result.
     */
    @NonNull
    public final NetworkState refreshState() {
        NetworkState state;
        synchronized (this.lock) {
            state = computeState();
            this.cachedState = state;
        }
        return state;
    }

    public final void removeListener(@NonNull StateListener stateListener) {
        synchronized (this.lock) {
            this.listeners.remove(stateListener);
        }
    }

    /**
     * Takes no lock itself, since resetSnapshot calls it with the lock held. The computed state
     * goes to the listeners and the snapshot but not into cachedState, so getState keeps its
     * earlier value until refreshState runs.
     */
    public final void notifyListeners() {
        NetworkState state = computeState();
        this.currentSnapshot = new Snapshot(state.isConnected());
        ListenerList<StateListener> list = this.listeners;
        ListenerList.ListenerIterator iterator = list.new ListenerIterator();
        while (iterator.hasNext()) {
            ((StateListener) iterator.next()).onStateChanged(state);
        }
        // Posted only after every listener call has returned.
        EventBus.post(new NetworkChangedEvent());
    }

    /**
     * Receives the freshly computed state on each notification, even when it matches the previous
     * one.
     */
    public interface StateListener {
        void onStateChanged(@NonNull NetworkState networkState);
    }
}
