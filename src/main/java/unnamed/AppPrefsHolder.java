package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Process-wide state. The prefs instance is fetched once, when the class loads.
 */
public final class AppPrefsHolder {

    @NonNull
    public static final SharedPreferences prefs = SharedPrefs.get(5);
    @NonNull
    public static final SyncLock lock = new SyncLock();

    public static boolean isInitialized;
    public static boolean isEnabled;
}
