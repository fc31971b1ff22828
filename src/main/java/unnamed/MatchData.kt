/*
 * Pairs a Match with a Boolean subscribed flag as one value with data-class equality.
 */
package unnamed

import com.opera.android.apexfootball.model.Match

data class MatchData(
    val match: Match,
    val subscribed: Boolean
) {
}
