/*
 * Models a poll that Moshi reads and writes through the adapter from AppServices; toJson and
 * fromJson round-trip it. Equality ignores votes, options, timestamps and vote position, so the
 * same poll with updated counts still compares equal.
 */
package com.opera.app.sports.api.data

import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PollList(
    @Json(name = "id")
    @JvmField val id: Int,
    @Json(name = "rule_id")
    @JvmField val ruleId: Int,
    @Json(name = "title")
    @JvmField val title: String,
    @Json(name = "type")
    @JvmField val type: Int,
    @Json(name = "votes")
    @JvmField var votes: Int,
    @Json(name = "closed")
    @JvmField var closed: Boolean,
    @Json(name = "begin_elapsed")
    @JvmField val startTimestamp: String,
    @Json(name = "end_elapsed")
    @JvmField val endTimestamp: String,
    @Json(name = "options")
    @JvmField val options: Array<PollInfo>,
    @Json(name = "vote_index")
    @JvmField var votePosition: Int? = 0
) {
    // Identity is determined by id, ruleId, title and closed state only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PollList

        if (id != other.id) return false
        if (ruleId != other.ruleId) return false
        if (title != other.title) return false
        if (closed != other.closed) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the four fields equals compares with multiplier 31; for example id 1 and ruleId 2
        // give 31*1+2 = 33 before title and closed are mixed in.
        var result = id
        result = 31 * result + ruleId
        result = 31 * result + title.hashCode()
        result = 31 * result + closed.hashCode()
        return result
    }

    fun toJson() = AppServices.getMoshi().adapter(PollList::class.java).toJson(this)

    companion object {
        // Lets Java call PollList.fromJson without Companion; the result is nullable, matching
        // Moshi's adapter fromJson.
        @JvmStatic
        fun fromJson(json: String) = AppServices.getMoshi().adapter(PollList::class.java).fromJson(json)
    }
}
