/*
 * Describes one poll option read from JSON through Moshi key names; proportion and showIcon stay
 * mutable after parsing.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json

data class PollInfo(
    @Json(name = "title")
    @JvmField val title: String,
    @Json(name = "icon_url")
    @JvmField val iconUrl: String,
    @Json(name = "proportion")
    @JvmField var proportion: Float,
    @Json(name = "show_icon")
    @JvmField var showIcon: Boolean,
) {
    // Identity is determined by the title only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PollInfo
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashing only the title keeps hashCode consistent with equals, so changing proportion or
        // showIcon never changes the hash.
        return title.hashCode()
    }
}
