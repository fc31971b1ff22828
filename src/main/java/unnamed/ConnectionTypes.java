/*
 * Sorts the device's current network into a small integer bucket. getConnectionType reads the
 * active network from ConnectivityManager. It turns Wi-Fi into the code -101, a missing or
 * disconnected network into -1, and a mobile network into a telephony network-type code.
 * mapSubtypeToGeneration then groups those codes into -101, -1, 0 or 1 to 4, and a final switch
 * maps that result onto 1 to 6.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.List;

public abstract class ConnectionTypes {
    /**
     * Passes -101, -1 and 0 through unchanged, groups the listed telephony codes into 1, 2 or 3,
     * maps 20 to 4, and sends any other code to 0.
     */
    public static int mapSubtypeToGeneration(int subtype) {
        switch (subtype) {
            case -101:
                return -101;
            case -1:
                return -1;
            case 0:
                return 0;
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
                return 1;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
                return 2;
            case 13:
                return 3;
            case 20:
                return 4;
            default:
                return 0;
        }
    }

    public static int getConnectionType(Context context) {
        int networkType = 0;
        int generation;

        // The labeled block lets the null-manager path and the newer-SDK mobile path set
        // generation directly and skip the mapping at its end.
        resolve:
        {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

                if (connectivityManager == null) {
                    generation = networkType;
                    break resolve;
                }

                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

                if (networkInfo == null || !networkInfo.isAvailable() || !networkInfo.isConnected()) {
                    networkType = -1;
                } else {
                    int type = networkInfo.getType();

                    if (type == ConnectivityManager.TYPE_WIFI) {
                        networkType = -101;
                    } else if (type == ConnectivityManager.TYPE_MOBILE) {
                        if (Build.VERSION.SDK_INT > 29) {
                            // Already a generation; it does not go through the mapping below again
                            generation = mapSubtypeToGeneration(networkInfo.getSubtype());
                            break resolve;
                        }

                        TelephonyManager telephonyManager =
                                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                        if (telephonyManager != null) {
                            boolean canReadPhoneState = false;
                            // Inside the SDK 29-and-below branch this test passes only at SDK 29;
                            // on older levels canReadPhoneState stays false and getNetworkType is
                            // used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                List trustedDomains = AdCacheUtils.trustedDomains;
                                try {
                                    canReadPhoneState = androidx.core.content.ContextCompat.checkSelfPermission(
                                            context, Manifest.permission.READ_PHONE_STATE) == 0;
                                } catch (RuntimeException e) {
                                    canReadPhoneState = false;
                                }
                            }

                            if (canReadPhoneState) {
                                networkType = telephonyManager.getDataNetworkType();
                            } else {
                                networkType = telephonyManager.getNetworkType();
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Any exception above is swallowed and networkType keeps its last assigned value, so a
            // failure before classification maps 0 and ends as 6.
            generation = mapSubtypeToGeneration(networkType);
        }

        // Example: Wi-Fi gives -101 and returns 1; mobile code 13 maps to 3 and returns 4; -1 (no
        // connected network) or 0 returns 6.
        switch (generation) {
            case -101:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 6;
        }
    }
}
