/*
 * Decides whether the news bar may show. isNewsBarVisible returns false unless notifications are
 * enabled for the news bar channel and the stored locale list accepts the current language and
 * country. It then applies a growing block measured from a stored close time and a fixed block
 * measured from a stored clear time. Times and counters come from SharedPreferences and limits
 * from FirebaseRemoteConfig, where an unset long reads as 0.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.opera.app.sports.newsbar.NewsBarSupportedLocales;

import org.json.JSONException;

public final class NewsBarVisibility {

    public static final LazyValue.ValueHolder prefsHolder = LazyValue.of(() -> AppServices.getSharedPreferences(17));

    public static boolean isNewsBarVisible() {
        boolean visible = NotificationHelper.areNotificationsEnabled(NotificationChannelRegistry.newsBarChannel);
        if (!visible) {
            return false;
        }

        if (!isLocaleSupported()) {
            return false;
        }

        long blockSecondsByClose = FirebaseRemoteConfig.getInstance().getLong("news_bar_block_seconds_by_close");
        // A value of 0 or less, including an unset key, turns the close check off.
        if (blockSecondsByClose > 0) {
            long temporarilyCloseTime =
                    ((SharedPreferences) prefsHolder.get()).getLong("news_bar_temporarily_close_time", -1);
            // The default of -1 means no close time was stored, so the check is skipped.
            if (temporarilyCloseTime > 0) {
                long now = System.currentTimeMillis();
                // A close time in the future, as after the clock moved back, is reset to now and
                // hides the bar for this call only. The next call measures the block from the
                // reset time.
                if (temporarilyCloseTime > now) {
                    ((SharedPreferences) prefsHolder.get())
                            .edit()
                            .putLong(
                                    "news_bar_temporarily_close_time",
                                    now)
                            .apply();
                    return false;
                }

                // The exponent comes from remote config (0.0 when it is unset).
                double blockSecondsByCloseFactor =
                        FirebaseRemoteConfig.getInstance().getDouble("news_bar_block_seconds_by_close_factor");

                long maxBlockSecondsByClose =
                        FirebaseRemoteConfig.getInstance().getLong("news_bar_max_block_seconds_by_close");
                int closeButtonClicks =
                        Math.max(0, ((SharedPreferences) prefsHolder.get()).getInt("news_bar_close_button_clicks", 0));
                long diff = now - temporarilyCloseTime;

                // The block in seconds is min(clicks^factor * base, max). For example, 3 clicks,
                // factor 2, base 60 and max 3600 give min(540, 3600) = 540, hiding the bar for
                // 540,000 ms. Math.pow returns 1 for a factor of 0, even with 0 clicks, and an
                // unset max of 0 makes the block 0.
                if (diff
                        < (long) (Math.min(
                                Math.pow(closeButtonClicks, blockSecondsByCloseFactor)
                                        * blockSecondsByClose,
                                maxBlockSecondsByClose)
                                * 1000)) {
                    return false;
                }
            }
        }

        long blockSecondsByClear = FirebaseRemoteConfig.getInstance().getLong("news_bar_block_seconds_by_clear");
        if (blockSecondsByClear > 0) {
            long temporarilyClearTime =
                    ((SharedPreferences) prefsHolder.get()).getLong("news_bar_temporarily_clear_time", -1);
            if (temporarilyClearTime > 0) {
                long now = System.currentTimeMillis();
                // Same future-time reset as in the close check.
                if (temporarilyClearTime > now) {
                    ((SharedPreferences) prefsHolder.get())
                            .edit()
                            .putLong("news_bar_temporarily_clear_time", now)
                            .apply();
                    return false;
                }

                // The clear block is fixed: a value of 30 hides the bar for 30,000 ms after the
                // stored time, whatever the click count.
                if (now - temporarilyClearTime < blockSecondsByClear * 1000) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True only when a non-empty locale JSON is stored, NewsBarSupportedLocales.fromJson returns a
     * non-null result, and that result accepts the current language and country.
     */
    public static boolean isLocaleSupported() {
        String localesString =
                ((SharedPreferences) prefsHolder.get())
                        .getString(
                                "newsbar_supported_locales",
                                "");
        NewsBarSupportedLocales supportedLocales = null;
        if (!TextUtils.isEmpty(localesString)) {
            supportedLocales = NewsBarSupportedLocales.fromJson(localesString);
        }
        return supportedLocales != null
                && supportedLocales.isSupported(LocaleUtils.getLanguage(), LocaleUtils.getCountry());
    }

    /**
     * Reads newsbar_ongoing and treats a missing value as true.
     */
    public static boolean isNewsBarOngoing() {
        return ((SharedPreferences) prefsHolder.get())
                .getBoolean(
                        "newsbar_ongoing",
                        true);
    }
}
