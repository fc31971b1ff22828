/*
 * Holds a match's id and team names with value equality: two models are equal only when id, home
 * name and away name all match.
 */
package unnamed

class MatchModel(
    val homeTeamName: String,
    val awayTeamName: String,
    val id: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MatchModel) {
            return false
        }
        if (id != other.id) {
            return false
        }
        if (homeTeamName != other.homeTeamName) {
            return false
        }
        if (awayTeamName != other.awayTeamName) {
            return false
        }
        return true
    }

    /**
     * Combines the same three fields as equals with multiplier 31, so equal models always share a
     * hash code.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + homeTeamName.hashCode()
        result = result * 31 + awayTeamName.hashCode()
        return result
    }

    override fun toString(): String =
        "MatchModel(id=$id, homeTeamName=$homeTeamName, awayTeamName=$awayTeamName)"
}
