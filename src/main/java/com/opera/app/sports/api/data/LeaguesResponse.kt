/*
 * Holds the leagues reply, a request id and an array of LeagueInfo, with equality and hashing
 * based on the array's contents.
 */
package com.opera.app.sports.api.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LeaguesResponse(
        @Json(name = "request_id") val requestId: String,
        @Json(name = "leagues") val leagues: Array<LeagueInfo>
) {
    // Arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LeaguesResponse) return false
        if (requestId != other.requestId) return false
        if (!leagues.contentEquals(other.leagues)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = requestId.hashCode()
        // Combines the requestId hash with the array's content hash using 31, so responses that
        // are equal under equals also hash alike.
        result = 31 * result + leagues.contentHashCode()
        return result
    }
}
