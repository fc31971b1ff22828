// Plain stand-in for the Google Mobile Ads SDK's logger (play-services-ads internals, not available).
package unnamed;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void logRemoteError(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
