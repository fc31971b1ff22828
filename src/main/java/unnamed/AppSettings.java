/*
 * Wraps one SharedPreferences file with an in-memory Bundle of per-key defaults, so every read
 * falls back to a default, and the setters post a SettingChangedEvent when a stored value changes.
 * The constructor fills the defaults first, because it reads version_code, version_name and
 * installation_id through the same getters. It then does its housekeeping through one editor: it
 * clears a legacy settings version key, creates an installation id, and records the version
 * upgraded from or the first app version. That editor is applied only if a step queued a change.
 * Booleans are stored as ints, and any nonzero value means true.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

public final class AppSettings {

    static {
        new HashSet<>(1).add("news_notifications");
    }

    @NonNull
    public final SharedPreferences preferences;
    @NonNull
    public final Bundle defaults;

    public final int savedVersionCode;

    public AppSettings() {
        preferences = AppServices.getSharedPreferences(9);
        // Defaults are never written to the file. A key absent from the file reads as its default,
        // and a key missing from both reads as 0 or as an empty string.
        defaults = new Bundle();
        defaults.putInt("eula_accepted", 0);
        defaults.putInt("version_code", 0);
        defaults.putString("version_name", "");
        defaults.putString("upgraded_from_version_name", "");
        defaults.putInt("app_theme", 0);
        defaults.putInt("accept_cookies", 1);
        defaults.putInt("geolocation", 1);
        defaults.putInt("javascript", 1);
        defaults.putInt("user_agent", 0);
        defaults.putString("install_referrer", "");
        defaults.putString("dist_install_referrer", "");
        defaults.putInt("text_wrap", 1);
        defaults.putString("installation_id", "");
        defaults.putString("ignored_unknown_protocol_errors", ":");
        defaults.putInt("default_news_notifications", 1);
        defaults.putInt("reader_mode", 0);

        defaults.putInt("enable_immediate_update", 0);
        defaults.putInt("enable_flexible_update", 0);
        defaults.putInt("force_immediate_update", 0);
        defaults.putInt("force_flexible_update", 0);
        defaults.putInt("immediate_update_max_prompts_number", 3);
        defaults.putInt("flexible_update_max_prompts_number", 1);
        // 60 * 24 minutes is one day between update prompts.
        defaults.putInt("immediate_update_min_prompts_interval_minutes", 60 * 24);
        defaults.putInt("flexible_update_min_prompts_interval_minutes", 60 * 24);

        // Server base addresses start here and are replaced by any value stored under the same
        // key.
        defaults.putString("base_url", "https://api.sportsapp.example");
        defaults.putString("push_report_base_url", "https://pps.contentapp.example");
        defaults.putString("article_detail_host", "https://stories.6chcdn.contentapp.example");
        defaults.putString("news_base_url", "https://articles-af-2.contentapp.example");

        // ADS
        defaults.putInt("allow_general_interest", 1);
        defaults.putInt("allow_personalised_ads", 1);

        defaults.putInt("allow_personalised_news", 1);
        defaults.putInt("use_test_server", 0);

        //
        // Saved version code
        //
        final int savedVersionCode = this.getInt("version_code");
        // Captured before this constructor writes anything, so it holds the code stored by an
        // earlier run. 0 means none was stored, and the steps below treat that as a first run.
        this.savedVersionCode = savedVersionCode;

        final String newVersionName = "3.0.1";
        // Each step that queues an edit sets this, so apply() runs at most once and is skipped
        // when nothing changed.
        boolean savePreferences = false;

        final SharedPreferences.Editor editor = preferences.edit();

        // Reset the legacy settings version key
        final int settingsVersion = preferences.getInt("settings_version_key", 0);
        // A nonzero legacy value is reset to 0 once; later launches read 0 and skip the write.
        if (settingsVersion != 0) {
            editor.putInt("settings_version_key", 0);
            savePreferences = true;
        }

        // Holds the previously stored name, or an empty string when none was saved.
        String oldVersionName = getString("version_name");

        // Generate an installation id
        if (TextUtils.isEmpty(getString("installation_id"))) {
            Random random = new Random();
            int rnd = random.nextInt();
            // Keeps the low three bytes of a random int as space-separated two-digit hex. For
            // example, rnd 0x12345678 gives "34 56 78" and the top byte is dropped.
            final String install = String.format(Locale.US, "%02x %02x %02x", (rnd >> 16) & 0xff, (rnd >> 8) & 0xff, rnd & 0xff);
            editor.putString("installation_id", install);
            savePreferences = true;
        }

        //
        // Remember the version name the app was upgraded from
        //
        if (savedVersionCode != 0 && !TextUtils.equals(newVersionName, oldVersionName)) {
            // version changed
            savePreferences = true;
            // Only an existing install whose stored name differs from the built-in name gets here.
            // A first run writes settings_first_app_version instead.
            editor.putString("upgraded_from_version_name", oldVersionName);
        }

        if (savedVersionCode == 0) {
            savePreferences = true;
            editor.putString("settings_first_app_version", newVersionName);
        }

        if (savePreferences) {
            editor.apply();
        }

    }

    /**
     * Nonzero means true, so an unset key follows its int default; for example, javascript reads
     * true because its default is 1.
     */
    public final boolean getBoolean(final String key) {
        final int value = getInt(key);
        return value != 0;
    }

    /**
     * Bundle.getInt returns 0 for a key that was never put, so unknown keys default to 0.
     */
    public final int getInt(final String key) {
        final int defaultValue = defaults.getInt(key, 0);
        return preferences.getInt(key, defaultValue);
    }

    public final boolean isNewsNotificationsEnabled() {

        // -1 marks a key that was never set. Only 0 and 1 count as an explicit choice; any other
        // value falls back to default_news_notifications, whose default is 1.
        final int value = preferences.getInt("notification", -1);
        final boolean isEnabled;

        switch (value) {
            case 0:
                isEnabled = false;
                break;
            case 1:
                isEnabled = true;
                break;
            default:
                isEnabled = getBoolean("default_news_notifications");
                break;
        }

        return isEnabled;
    }

    public final String getString(final String key) {
        final String storedDefault = defaults.getString(key);
        // Bundle.getString gives null for an unknown key, which is turned into an empty string
        // here.
        final String defaultValue = storedDefault == null ? "" : storedDefault;
        return preferences.getString(key, defaultValue);
    }


    public final boolean isVersionChanged() {
        final int savedVersionCode = this.savedVersionCode;

        // True only for an existing install whose stored version_code differs from the running
        // build's code. A first run (0) never counts as changed, and version_code is re-read here
        // so later writes are seen.
        return savedVersionCode != 0
                && getInt("version_code") != ((Integer) SystemInfoUtils.versionCode.get()).intValue();
    }

    /**
     * The old value is read first, including its default, so writing the default to an unset key
     * posts no event. apply() updates the in-memory preferences at once, so reads right after this
     * see the new value.
     */
    public final void setInt(final int value, final String key) {
        final int oldValue = getInt(key);

        final Handler handler = MainThread.handler;
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(key, value);
        editor.apply();

        if (value != oldValue) {
            Integer.toString(value);
            EventBus.post(new SettingChangedEvent(key));
        }
    }

    /**
     * Follows the same flow as setInt; TextUtils.equals treats two nulls as equal, so null over
     * null posts nothing.
     */
    public final void setString(final String key, final String value) {
        final String oldValue = getString(key);

        final Handler handler = MainThread.handler;
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(key, value);
        editor.apply();

        if (!TextUtils.equals(value, oldValue)) {
            EventBus.post(new SettingChangedEvent(key));
        }
    }
}
