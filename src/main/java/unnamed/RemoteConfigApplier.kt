/*
 * Copies Firebase Remote Config values into local preferences and app services, and starts the
 * fetches that lead back to that step. fetchConfig changes the minimum fetch interval only when
 * needed and then hands the config and this applier to a completion listener. applyRemoteConfig
 * depends on remoteStatus and bootStatus being set first. If either status is true, it writes
 * update flags, prompt limits and JSON settings, updates the news bar and raises a stored config
 * version. If both are false it logs an error, and while both are null it does nothing.
 */
package unnamed

import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.opera.app.sports.HostsConfig
import com.opera.app.sports.newsbar.NewsBarService
import com.opera.app.sports.newsbar.NewsBarSupportedLocales
import com.opera.app.sports.settings.CmsNewsSupportedList
import com.opera.app.sports.settings.MatchDetailTabsConfig
import com.opera.app.sports.tab.TabsConfig
import java.util.concurrent.TimeUnit

class RemoteConfigApplier {
    companion object {
        @JvmField
        val CACHE_TTL_SECONDS = TimeUnit.HOURS.toSeconds(12)

        /**
         * Default for a missing stored config version, so a missing version counts as 0.
         */
        const val DEFAULT_FLAG = 0
    }

    /**
     * Both statuses are tri-state, and null keeps a status out of every true or false test in
     * applyRemoteConfig.
     */
    var remoteStatus: Boolean? = null
    var bootStatus: Boolean? = null

    fun applyRemoteConfig(config: FirebaseRemoteConfig) {
        // Applying needs only one true status, for example remoteStatus true with bootStatus still
        // null.
        if (remoteStatus == true || bootStatus == true) {
            try {
                // Any exception from FirebasePerformance is swallowed, so the remaining settings
                // are still applied.
                val service = FirebasePerformance.getInstance()
                service.setPerformanceCollectionEnabled(!config.getBoolean("perf_disable"))
            } catch (e: Exception) {
                // do nothing
            }
            val prefs = AppServices.getConsent()
            // Booleans are stored as the ints 1 or 0, and setInt takes the value first and the key
            // second.
            prefs.setInt(if (config.getBoolean("enable_immediate_update")) 1 else 0, "enable_immediate_update")
            prefs.setInt(if (config.getBoolean("enable_flexible_update")) 1 else 0, "enable_flexible_update")
            prefs.setInt(if (config.getBoolean("force_immediate_update")) 1 else 0, "force_immediate_update")
            prefs.setInt(if (config.getBoolean("force_flexible_update")) 1 else 0, "force_flexible_update")
            // Counts and intervals are written only when positive, so a zero or negative remote
            // value keeps what is stored. toInt keeps the low 32 bits, so a very large long can
            // wrap.
            var ima = config.getLong("immediate_update_max_prompts_number").toInt()
            if (ima > 0) {
                prefs.setInt(ima, "immediate_update_max_prompts_number")
            }
            var fma = config.getLong("flexible_update_max_prompts_number").toInt()
            if (fma > 0) {
                prefs.setInt(fma, "flexible_update_max_prompts_number")
            }
            ima = config.getLong("immediate_update_min_prompts_interval_minutes").toInt()
            if (ima > 0) {
                prefs.setInt(ima, "immediate_update_min_prompts_interval_minutes")
            }
            fma = config.getLong("flexible_update_min_prompts_interval_minutes").toInt()
            if (fma > 0) {
                prefs.setInt(fma, "flexible_update_min_prompts_interval_minutes")
            }
            // The JSON is stored only if MatchDetailTabsConfig.fromJson returns non-null. The v2
            // remote key is saved under the key without v2.
            val tabsConfig = config.getString("match_detail_tabs_config_v2")
            if (!TextUtils.isEmpty(tabsConfig)) {
                val tc = MatchDetailTabsConfig.fromJson(tabsConfig!!)
                if (tc != null) {
                    prefs.setString("match_detail_tabs_config", tabsConfig)
                }
            }
            var homeTabsConfig = config.getString("home_tabs_config_2")
            if (!TextUtils.isEmpty(homeTabsConfig)) {
                // Same pattern as the match tabs, and here the remote and local key are the same.
                val ch = TabsConfig.fromJson(homeTabsConfig!!)
                if (ch != null) {
                    prefs.setString("home_tabs_config_2", homeTabsConfig)
                }
            }
            val recommentedMatches = config.getBoolean("load_recommented_matches_by_page")
            prefs.setInt(if (recommentedMatches) 1 else 0, "load_recommented_matches_by_page")
            val hostsConfig = config.getString("hosts_config")
            if (!TextUtils.isEmpty(hostsConfig)) {
                val hc = HostsConfig.fromJson(hostsConfig!!)
                // Hosts settings are recomputed for the current region and language only when the
                // parsed JSON differs from the stored string, so an unchanged config triggers no
                // update.
                if (hc != null && !prefs.getString("hosts_config").equals(hostsConfig)) {
                    prefs.setString("hosts_config", hostsConfig)
                    HostsConfig.updateHostsSettings(Sports.getRegion(), Sports.getLang())
                }
            }
            val cmsNewsSupportList = config.getString("cms_news_supported_list")
            if (!TextUtils.isEmpty(cmsNewsSupportList)) {
                val cc = CmsNewsSupportedList.fromJson(cmsNewsSupportList!!)
                if (cc != null) {
                    prefs.setString("cms_news_supported_list", cmsNewsSupportList)
                }
            }

            val newsBarManager = NewsBarManager.getInstance()
            val newsbarOffByDefault = config.getBoolean("news_bar_off_by_default")
            // The flag is inverted: news_bar_off_by_default true stores
            // default_notification_bar_enabled false.
            newsBarManager.prefs.edit().putBoolean("default_notification_bar_enabled", !newsbarOffByDefault).apply()

            val newsBarSupportedLocales = config.getString("news_bar_supported_locales")
            if (!TextUtils.isEmpty(newsBarSupportedLocales)) {
                val cc = NewsBarSupportedLocales.fromJson(newsBarSupportedLocales!!)
                if (cc != null) {
                    (NewsBarVisibility.prefsHolder.get() as SharedPreferences).edit()
                        .putString("newsbar_supported_locales", newsBarSupportedLocales).apply()
                }
            }

            val newsBarNonOngoing = config.getBoolean("news_bar_non_ongoing")
            // The remote flag is the inverse of the stored ongoing mode, so the preference is
            // written only when they disagree. For example, remote true while ongoing is true
            // stores ongoing false.
            if (newsBarNonOngoing != !NewsBarVisibility.isNewsBarOngoing()) {
                (NewsBarVisibility.prefsHolder.get() as SharedPreferences).edit()
                    .putBoolean("newsbar_ongoing", !newsBarNonOngoing).apply()
                // Tell a live news bar service that the ongoing mode changed
                if (NewsBarService.running) {
                    val context = AppServices.getAppContext()
                    val intent = Intent(context, NewsBarService::class.java)
                        .setAction("com.opera.android.news.push.newsbar.ACTION_ONGOING_CHANGED")
                    try {
                        // A RuntimeException from starting the service is swallowed, and the
                        // ongoing preference stays changed.
                        NewsBarService.startServiceSafely(intent)
                    } catch (e: RuntimeException) {
                    }
                }
            }

            val sharedPrefs = AppServices.getSharedPreferences(1)
            // The version is only raised: a stored 3 stays 3, and a missing value reads as 0 and
            // becomes 2.
            if (sharedPrefs.getInt("firebase_config_version", DEFAULT_FLAG) < 2)
                sharedPrefs.edit().putInt("firebase_config_version", 2).apply()
        } else if (bootStatus == false && remoteStatus == false) {
            // Both statuses are false, so nothing is applied.
            AnalyticsLogger.logError("[FBC_BROKEN]")
        }

        // Example: bootStatus false with remoteStatus true logs 4 here. bootStatus null never
        // logs, whatever remoteStatus is.
        if (bootStatus == true || bootStatus == false && remoteStatus != null) {
            ConfigLogger.log(4)
        }
    }

    fun fetchConfig(config: FirebaseRemoteConfig, ignoreCache: Boolean) {
        val interval: Long
        // A zero interval makes the next fetch skip the cached values.
        if (ignoreCache) {
            interval = 0
        } else {
            interval = CACHE_TTL_SECONDS
        }
        val page = config.info.configSettings.minimumFetchIntervalInSeconds
        // Settings are rebuilt only when the interval differs from the current one. Otherwise the
        // fetch and activation follow directly.
        if (interval != page) {
            val builder = FirebaseRemoteConfigSettings.Builder()
            builder.setMinimumFetchIntervalInSeconds(interval)
            // FetchCompleteListener receives the config and this applier once the settings task
            // completes.
            config.setConfigSettingsAsync(builder.build())
                .addOnCompleteListener(FetchCompleteListener(config, this))
        } else {
            // fetchAndActivate both fetches and activates, and ConfigCompleteListener gets the
            // same config and applier.
            config.fetchAndActivate()
                .addOnCompleteListener(ConfigCompleteListener(config, this))
        }
    }
}
