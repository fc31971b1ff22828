package unnamed

import java.util.Date

/**
 * One row of the `friend_requests` table: a request from one user to another and how it ended.
 * The outcome is stored as its ordinal (`state`).
 */
data class FriendRequestStatus(
    val from: String,
    val to: String,
    val resolvedUserId: String? = null,
    val outcome: Outcome = Outcome.PENDING,
    val creationDate: Date = Date(),
    val updateDate: Date? = null,
) {
    enum class Outcome { PENDING, CONFIRMED, FAILED }
}
