package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Where consent tools keep the user's privacy choices (the IAB TCF keys): the app's default
 * preferences.
 */
public final class ConsentPrefs {
    private ConsentPrefs() {
    }

    public static final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(AppServices.getAppContext());
}
