/*
 * Pairs an ordered array of tab category strings with an optional default category. It converts to
 * and from JSON through the shared Moshi instance and uses value equality that compares array
 * contents rather than array identity.
 */
package com.opera.app.sports.settings

import androidx.annotation.Keep
import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
@Keep
data class MatchDetailTabsInfo(
        @Json(name = "tabs") val tabs: Array<String>,
        @Json(name = "default") val default: String? = null
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): MatchDetailTabsInfo? {
            // Any exception while parsing, such as one from malformed JSON, yields null instead of
            // propagating.
            return try {
                val adapter =
                        AppServices.getMoshi()
                                .adapter<MatchDetailTabsInfo>(
                                        MatchDetailTabsInfo::class.java,
                                        Util.NO_ANNOTATIONS
                                )
                adapter.fromJson(json)
            } catch (ex: Exception) {
                null
            }
        }
    }

    // Tab arrays are compared by content.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchDetailTabsInfo) return false
        if (!tabs.contentEquals(other.tabs)) return false
        if (default != other.default) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is built from the same two parts that equals checks, so instances that compare
        // equal share a hash code.
        var result = tabs.contentHashCode()
        result = 31 * result + (default?.hashCode() ?: 0)
        return result
    }

    fun toJson(): String {
        val adapter =
                AppServices.getMoshi().adapter<MatchDetailTabsInfo>(MatchDetailTabsInfo::class.java, Util.NO_ANNOTATIONS)
        return adapter.toJson(this)
    }
}
