package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * The base query parameters that every request to the app's ad server carries (device, session,
 * network, features, country, low_perf); the base-params task fills them in place, and each
 * request copies them before adding its own values.
 */
public final class ConfigRequests {
    @NonNull
    public static final HashMap<String, String> BASE_PARAMS = new HashMap<>();

    private ConfigRequests() {
    }
}
