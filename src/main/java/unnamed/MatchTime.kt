/*
 * Holds the current match minute and an optional extended time value.
 */
package unnamed

data class MatchTime(
    val currentMinutes: Long,
    val currentExtendedTime: Long?
)
