/*
 * Builds Firebase Analytics event parameters and user properties for articles, in-app messages,
 * in-app updates, screen views, clicks and errors, then logs them through the FirebaseAnalytics
 * instance from AppServices. Each logging method fills a fresh Bundle, so calls share no state
 * beyond that instance. Long free text is cut to 100 characters by truncateParam before logging.
 * setUserProperties also refreshes the bool_settings bitmask by calling updateBoolSettings.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;
import com.opera.app.sports.api.NewsFeedArticle;

public final class AnalyticsLogger {
    @NonNull
    public static Bundle buildArticleBundle(@NonNull NewsFeedArticle article, @NonNull String origin, boolean replys) {
        Bundle params = new Bundle();
        params.putString("news_entry_id", article.newsEntryId);
        params.putString("request_id", AnalyticsLogger.truncateParam(article.requestId));
        params.putString("news_domain", article.getSourceNameToShow());
        if (replys) {
            origin = origin.concat("_r");
        }

        params.putString("origin", origin);
        params.putString("title", AnalyticsLogger.truncateParam(article.title));
        return params;
    }

    /**
     * Returns null for null and the text unchanged up to 100 characters. Longer text keeps only
     * its first 100 characters, so a 150-character title keeps characters 0 to 99.
     */
    public static String truncateParam(String param) {
        if (param == null) {
            return null;
        } else {
            return param.length() <= 100 ? param : param.substring(0, 100);
        }
    }

    public static void logOriginEvent(@NonNull String event, @NonNull String origin) {
        Bundle params = new Bundle();
        params.putString("origin", origin);
        AppServices.getFirebaseAnalytics().logEvent(event, params);
    }

    public static void logInAppMessage(@NonNull InAppMessage category, @NonNull String extra) {
        Bundle data = new Bundle();
        // Falls back to "unknown" when the message carries no campaign metadata.
        String campaign = "unknown";
        CampaignMetadata messageBar = category.getCampaignMetadata();
        if (messageBar != null) {
            campaign = messageBar.getCampaignName();
        }
        data.putString("campaign", campaign);
        data.putString("extra", extra);
        AppServices.getFirebaseAnalytics().logEvent("in_app_message", data);
    }

    public static void logInAppUpdate(int sourceVersion, int newVersion, @NonNull String status, String extra) {
        Bundle data = new Bundle();
        data.putInt("update_type", sourceVersion);
        data.putInt("current_v", AppServices.getConsent().getInt("version_code"));
        data.putInt("update_v", newVersion);
        data.putString("status", status);
        // TextUtils.isEmpty treats null and the empty string alike, so either one leaves the extra
        // key out of the event.
        if (!TextUtils.isEmpty(extra)) {
            data.putString("extra", extra);
        }

        AppServices.getFirebaseAnalytics().logEvent("in_app_update", data);
    }

    public static void logScreenView(Bundle data, @NonNull String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        // putAll runs after screen_name is set, so a screen_name key inside data replaces the
        // screenName argument.
        if (data != null) {
            params.putAll(data);
        }

        AppServices.getFirebaseAnalytics().logEvent("screen_view", params);
    }

    public static void logUiClick(@NonNull String origin, String extra) {
        Bundle data = new Bundle();
        data.putString("origin", origin);
        data.putString("extra", extra);
        AppServices.getFirebaseAnalytics().logEvent("ui_click", data);
    }

    public static void logError(@NonNull String extra) {
        Bundle data = new Bundle();
        data.putString("extra", AnalyticsLogger.truncateParam(extra));
        AppServices.getFirebaseAnalytics().logEvent("error_report", data);
    }

    public static void setUserProperties(@NonNull UserAccount user) {
        FirebaseAnalytics firebaseAnalytics = AppServices.getFirebaseAnalytics();
        String opId = user.id;
        String trimmedOpId;
        // Only the uid user property is cut to 36 characters; setUserId below still receives the
        // full id.
        if (opId.length() > 36) {
            trimmedOpId = opId.substring(0, 36);
        } else {
            trimmedOpId = opId;
        }

        firebaseAnalytics.setUserProperty("opera_uid", trimmedOpId);
        firebaseAnalytics.setUserId(user.id);
        AnalyticsLogger.updateBoolSettings();
        firebaseAnalytics = AppServices.getFirebaseAnalytics();
        // Joins language and country with an underscore, so "en" and "US" become "en_US".
        String userLocale = LocaleUtils.getLanguage() + "_" + LocaleUtils.getCountry();
        firebaseAnalytics.setUserProperty("user_locale", userLocale);
    }

    /**
     * Packs consent and notification states into one bitmask: 1 general interest, 2 personalised
     * ads, 4 personalised news, 8 news notifications, 16 news channel, 32 matches channel and 64
     * news bar. With only general interest and the news channel enabled, the property is set to
     * "17".
     */
    public static void updateBoolSettings() {
        AppSettings consent = AppServices.getConsent();
        long boolSettings;
        if (consent.getBoolean("allow_general_interest")) {
            boolSettings = 1L;
        } else {
            boolSettings = 0L;
        }
        if (consent.getBoolean("allow_personalised_ads")) {
            boolSettings |= 2L;
        }
        if (consent.getBoolean("allow_personalised_news")) {
            boolSettings |= 4L;
        }
        if (consent.isNewsNotificationsEnabled()) {
            boolSettings |= 8L;
        }
        if (NotificationHelper.areNotificationsEnabled(NotificationChannelRegistry.newsChannel)) {
            boolSettings |= 0x10L;
        }
        if (NotificationHelper.areNotificationsEnabled(NotificationChannelRegistry.matchesChannel)) {
            boolSettings |= 0x20L;
        }
        String str = Long.toString(NewsBarManager.isEnabled() ? boolSettings | 0x40L : boolSettings);
        if (str.length() > 36) {
            AnalyticsLogger.logError("bool_settings_overflow");
            return;
        }
        AppServices.getFirebaseAnalytics().setUserProperty("bool_settings", str);
    }
}
