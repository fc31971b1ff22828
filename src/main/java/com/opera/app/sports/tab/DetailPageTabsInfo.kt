/*
 * Holds the tabs for a match detail page and the category of the tab to open first. Construction
 * drops tabs whose type is UNSUPPORTED, which fromCode returns for unknown codes. toJson and
 * fromJson use the app's shared Moshi instance, which picks up DetailPageTabsInfoJsonAdapter
 * through @JsonClass.
 */
package com.opera.app.sports.tab

import androidx.annotation.Keep
import com.opera.app.sports.settings.DetailTabInfo
import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
@Keep
class DetailPageTabsInfo(
    @Json(name = "tabs")
    val tabs: MutableList<DetailTabInfo>,
    @Json(name = "default")
    val defaultTabCategory: String? = null,
) {
    /**
     * This removes items from the list passed in, not from a copy, so the caller's list shrinks
     * too and must support removal.
     */
    init {
        // Remove tabs of unsupported types.
        val iterator = tabs.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().type == DetailTabType.UNSUPPORTED) {
                iterator.remove()
            }
        }
    }

    /**
     * If the categories are ["a","b"], "b" gives tab b, while "z" or null gives tab a; an empty
     * list gives null.
     */
    val defaultTab: DetailTabInfo?
        get() = defaultTabCategory?.let { defaultCategory ->
            tabs.find { it.category == defaultCategory }
        } ?: tabs.firstOrNull()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DetailPageTabsInfo

        if (tabs != other.tabs) return false
        if (defaultTabCategory != other.defaultTabCategory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tabs.hashCode()
        result = 31 * result + (defaultTabCategory?.hashCode() ?: 0)
        return result
    }

    fun toJson(): String =
        AppServices.getMoshi().adapter<DetailPageTabsInfo>(DetailPageTabsInfo::class.java, Util.NO_ANNOTATIONS)
            .toJson(this)

    companion object {
        @JvmStatic
        fun fromJson(json: String): DetailPageTabsInfo? = try {
            AppServices.getMoshi().adapter<DetailPageTabsInfo>(DetailPageTabsInfo::class.java, Util.NO_ANNOTATIONS)
                .fromJson(json)
        } catch (e: Exception) {
            null
        }
    }
}
