/*
 * Holds the remotely supplied layout of a match detail screen: a catalogue of supported tabs plus
 * optional per-status tab lists with defaults, converted to and from JSON through the shared Moshi
 * instance. Callers pass a MatchInfo to getTabs or getDefaultTab. Both first prefer the tab list
 * carried by the match itself, then fall back to the entry for the match's status, and finally
 * resolve category strings against supportedTabs.
 */
package com.opera.app.sports.settings

import androidx.annotation.Keep
import com.opera.app.sports.api.data.MatchInfo
import com.opera.app.sports.api.data.MatchStatus
import java.util.Collections
import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
@Keep
data class MatchDetailTabsConfig(
        @Json(name = "supported") val supportedTabs: List<DetailTabInfo>,
        @Json(name = "not_started") val notStartedTabs: MatchDetailTabsInfo? = null,
        @Json(name = "in_progress") val inProgressTabs: MatchDetailTabsInfo? = null,
        @Json(name = "finished") val finishedTabs: MatchDetailTabsInfo? = null,
        @Json(name = "canceled") val canceledTabs: MatchDetailTabsInfo? = null,
        @Json(name = "interrupted") val interruptedTabs: MatchDetailTabsInfo? = null,
        @Json(name = "postponed") val postponedTabs: MatchDetailTabsInfo? = null,
) {

    companion object {
        @JvmStatic
        fun fromJson(json: String): MatchDetailTabsConfig? {
            // Any parse failure, such as malformed JSON or a missing "supported" key, is swallowed
            // and reported as null.
            return try {
                val adapter =
                        AppServices.getMoshi()
                                .adapter<MatchDetailTabsConfig>(
                                        MatchDetailTabsConfig::class.java,
                                        Util.NO_ANNOTATIONS
                                )
                adapter.fromJson(json)
            } catch (ex: Exception) {
                null
            }
        }
    }

    private fun getDefaultTabCategoryFromConfig(matchInfo: MatchInfo): String? {
        return when (matchInfo.matchStatus) {
            MatchStatus.NOT_STARTED -> notStartedTabs?.default
            MatchStatus.IN_PROGRESS -> inProgressTabs?.default
            MatchStatus.FINISHED -> finishedTabs?.default
            MatchStatus.CANCELED -> canceledTabs?.default
            MatchStatus.INTERRUPTED -> interruptedTabs?.default
            MatchStatus.POSTPONED -> postponedTabs?.default
        }
    }

    private fun getMatchDetailTabsInfo(matchInfo: MatchInfo): MatchDetailTabsInfo? {
        // A non-empty per-match tab list overrides the configured one, together with the match's
        // own defaultTab, which may be null.
        if (!matchInfo.tabs.isNullOrEmpty()) {
            return MatchDetailTabsInfo(matchInfo.tabs, matchInfo.defaultTab)
        }

        return when (matchInfo.matchStatus) {
            MatchStatus.NOT_STARTED -> notStartedTabs
            MatchStatus.IN_PROGRESS -> inProgressTabs
            MatchStatus.FINISHED -> finishedTabs
            MatchStatus.CANCELED -> canceledTabs
            MatchStatus.INTERRUPTED -> interruptedTabs
            MatchStatus.POSTPONED -> postponedTabs
        }
    }

    /**
     * This is a linear lookup: the first supported entry with a matching category wins, and an
     * unknown category gives null.
     */
    private fun getTabInfo(tabCategory: String): DetailTabInfo? {
        return supportedTabs.firstOrNull { it.category == tabCategory }
    }

    fun getDefaultTab(matchInfo: MatchInfo): DetailTabInfo? {
        // Example: a match with tabs ["a","b"], no defaultTab and status FINISHED, whose config
        // default is "stats", gives "stats". If no default is found anywhere the method returns
        // null, and a category absent from supportedTabs also ends in null.
        val defaultTabCategory: String =
                getMatchDetailTabsInfo(matchInfo)?.default
                        ?: getDefaultTabCategoryFromConfig(matchInfo) ?: return null
        return getTabInfo(defaultTabCategory)
    }

    fun getTabs(matchInfo: MatchInfo): List<DetailTabInfo> {
        val matchTabs = getMatchDetailTabsInfo(matchInfo)?.tabs ?: return Collections.emptyList()

        // Categories missing from supportedTabs are dropped, while the order and any duplicates of
        // the source list are kept.
        return matchTabs.mapNotNull { tabCategory -> getTabInfo(tabCategory) }
    }

    fun toJson(): String {
        val adapter =
                AppServices.getMoshi().adapter<MatchDetailTabsConfig>(MatchDetailTabsConfig::class.java, Util.NO_ANNOTATIONS)
        return adapter.toJson(this)
    }
}
