package unnamed

import com.squareup.moshi.Json

/**
 * The status of a match as the football API sends it (poko Event, event status, live envelope).
 * The wire strings are the ones the app's other match status uses (api/data/MatchStatus).
 */
enum class EventStatusValue {
    @Json(name = "not_started") Pending,
    @Json(name = "in_progress") Ongoing,
    @Json(name = "interrupted") Interrupted,
    @Json(name = "finished") Ended,
    @Json(name = "canceled") Cancelled,
}
