/*
 * Process-wide statics: preferences from AppServices.getSharedPreferences(5), a lock object and
 * two flags, all set at class load.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public final class AppPrefsHolder {

    @NonNull
    public static final SharedPreferences prefs = AppServices.getSharedPreferences(5);
    @NonNull
    public static final Object lock = new Object();

    public static boolean isInitialized;
    public static boolean isEnabled;
}
