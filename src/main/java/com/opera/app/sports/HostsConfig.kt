/*
 * Holds a list of per-locale host sets, stored as JSON in the "hosts_config" setting. fromJson and
 * toJson go through the app's shared Moshi instance. updateHostsSettings parses the stored config
 * and picks the first entry whose locales contain the requested pair. If none matches it falls
 * back to the entry without locales, then copies that entry's non-empty hosts into separate URL
 * settings.
 */
package com.opera.app.sports

import android.text.TextUtils
import androidx.annotation.Keep
import unnamed.AnalyticsLogger
import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class HostsConfig(@Json(name = "hosts_config") val configList: List<LocaleHostsConfig>) {

    // The default entry is the one without any locales
    fun getDefaultConfig(): LocaleHostsConfig? {
        // Only a null locales list marks the default, so an entry with an empty list is never
        // chosen here. When several entries qualify, the first one wins.
        return configList.firstOrNull { it.locales == null }
    }

    fun toJson(): String {
        val hostsConfig = AppServices.getMoshi().adapter(HostsConfig::class.java)
        return hostsConfig.toJson(this)
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String): HostsConfig? {
            // Malformed JSON or a missing required field throws inside Moshi. Any such exception
            // becomes null, so callers see parse failure the same as no config.
            return try {
                val hostsConfig = AppServices.getMoshi().adapter(HostsConfig::class.java)
                hostsConfig.fromJson(json)
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun updateHostsSettings(country: String, language: String) {
            val settingsManager = AppServices.settings()
            val hostsConfigJson = settingsManager.getString("hosts_config")
            // TextUtils.isEmpty covers both a null and an empty stored string, so neither reaches
            // the parser.
            val hostsConfig = if (TextUtils.isEmpty(hostsConfigJson)) null else fromJson(hostsConfigJson)

            val hosts = hostsConfig?.let {
                // Matching relies on Locale.equals, so both fields must match exactly and
                // case-sensitively. For example, country "ng" with language "en" matches only an
                // entry {"country":"ng","lang":"en"}.
                val localizedConfig = it.configList.firstOrNull { config ->
                    config.locales?.any { locale ->
                        locale == Locale(country, language)
                    } ?: false
                } ?: it.getDefaultConfig()
                localizedConfig?.hosts
            } ?: run {
                // The logged error separates a missing or unparsable config from one that has
                // neither a matching entry nor a default. The second case appends the requested
                // Locale to the message.
                val error = if (hostsConfig == null) {
                    "no_hostsConfig"
                } else {
                    "no_hostsConfig_" + Locale(country, language)
                }
                AnalyticsLogger.logError(error)
                // Returning here leaves every previously stored URL setting unchanged.
                return
            }

            // Empty strings are skipped, so a blank field in the config keeps the existing value
            // of that setting.
            hosts.news.takeIf { it.isNotEmpty() }?.let {
                settingsManager.setString("news_base_url", it)
            }
            hosts.sports.takeIf { it.isNotEmpty() }?.let {
                settingsManager.setString("base_url", it)
            }
            hosts.push.takeIf { it.isNotEmpty() }?.let {
                settingsManager.setString("push_report_base_url", it)
            }
            hosts.articleDetail.takeIf { it.isNotEmpty() }?.let {
                settingsManager.setString("article_detail_host", it)
            }
        }
    }
}
