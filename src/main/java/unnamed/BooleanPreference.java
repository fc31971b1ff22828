/*
 * Wraps one boolean entry in the SharedPreferences supplied by a PreferencesHost and caches it.
 * getValue reads the stored value, or the default, only on the first call. setValue writes through
 * apply and updates the cache at once, so later reads see it without touching the preferences
 * again.
 */
package unnamed;

import android.content.SharedPreferences;

public final class BooleanPreference {
    public final PreferencesHost settings;
    public final String key;
    public final boolean defaultValue;
    public boolean loaded;
    public boolean value;

    public BooleanPreference(PreferencesHost settings, String key, boolean defaultValue) {
        this.settings = settings;
        NullChecks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(boolean value) {
        SharedPreferences settings = this.settings.getPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(this.key, value);
        editor.apply();
        this.value = value;
    }

    public final boolean getValue() {
        // Once loaded is set, writes made to the same key by other code are not picked up by this
        // instance.
        if (!this.loaded) {
            this.loaded = true;
            SharedPreferences settings = this.settings.getPreferences();
            this.value = settings.getBoolean(this.key, this.defaultValue);
        }
        return this.value;
    }
}
