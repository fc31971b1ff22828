/*
 * An item in the scores list that pairs a match with a subscription flag and optional odds, and is
 * compared by value on all three.
 */
package unnamed

import com.opera.android.apexfootball.model.Match

class MatchItem(
    var match: Match,
    var subscribed: Boolean,
    val oddsInfo: OddsInfo?
) : ScoresListItem() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchItem) return false

        if (match != other.match) return false
        if (subscribed != other.subscribed) return false
        if (oddsInfo != other.oddsInfo) return false

        return true
    }

    /**
     * Combines the three fields in the multiply-by-31 scheme, with a null oddsInfo counting as 0.
     * Because match and subscribed are var, changing them changes the hash of an item already
     * stored in a hash set.
     */
    override fun hashCode(): Int {
        var result = match.hashCode()
        result = 31 * result + subscribed.hashCode()
        result = 31 * result + (oddsInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MatchItem(match=$match, subscribed=$subscribed, oddsInfo=$oddsInfo)"
    }
}
