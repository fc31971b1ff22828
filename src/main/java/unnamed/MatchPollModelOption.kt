/*
 * Holds one poll option's title, optional icon URL, percentage and icon flag.
 */
package unnamed

data class MatchPollModelOption(
    val title: String,
    val iconUrl: String?,
    val percentage: Float,
    val showIconFromClient: Boolean,
)
