package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Remote config reads with a fallback. */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** The remote value of key, or defaultValue when it is empty or missing. */
    @NonNull
    public static String getStringOrDefault(@NonNull FirebaseRemoteConfig config, @NonNull String key,
            @NonNull String defaultValue) {
        String value = config.getString(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
