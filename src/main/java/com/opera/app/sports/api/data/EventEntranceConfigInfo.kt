/*
 * Models one event entrance configuration parsed from JSON, mapping snake_case keys onto public
 * fields and nesting an EventEntranceConfigExtra. Both conversions go through the Moshi instance
 * returned by AppServices.getMoshi(), and identity rests on id alone.
 */
package com.opera.app.sports.api.data

import java.util.Objects

import unnamed.AppServices
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.internal.Util

@JsonClass(generateAdapter = true)
class EventEntranceConfigInfo(
    @Json(name = "id") @JvmField val id: String,
    @Json(name = "product_name") @JvmField val name: String,
    @Json(name = "started_at") @JvmField val startTime: Long,
    @Json(name = "ended_at") @JvmField val endTime: Long,
    @Json(name = "entry_name") @JvmField val entryName: String,
    @Json(name = "entry_style_type") @JvmField val entryType: String,
    @Json(name = "entry_state") @JvmField val entryState: Int,
    @Json(name = "entry_status") @JvmField val entryStatus: Int,
    @Json(name = "landing_page") @JvmField val landingPage: String,
    @Json(name = "extra") @JvmField val entryExtra: EventEntranceConfigExtra,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): EventEntranceConfigInfo? {
            // Malformed JSON surfaces as an exception from Moshi rather than as a null result.
            return AppServices.getMoshi().adapter<EventEntranceConfigInfo>(EventEntranceConfigInfo::class.java,
                Util.NO_ANNOTATIONS).fromJson(json)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only instances of exactly this class with equal ids are equal, so two configs that
        // differ in every other field still compare equal.
        return other?.javaClass == EventEntranceConfigInfo::class.java && id == (other as EventEntranceConfigInfo).id
    }

    override fun hashCode(): Int {
        // Hashes id alone to stay consistent with equals.
        return Objects.hash(id)
    }

    fun toJson(): String {
        return AppServices.getMoshi().adapter<EventEntranceConfigInfo>(EventEntranceConfigInfo::class.java,
            Util.NO_ANNOTATIONS).toJson(this)
    }
}
