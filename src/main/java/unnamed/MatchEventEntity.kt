/*
 * Holds one event of a match, with the score, penalties, event type and player names for each
 * side, and gives it value semantics. Two instances are equal exactly when all eleven fields are
 * equal, and hashCode uses the same fields.
 */
package unnamed

class MatchEventEntity(val matchId: Long, val sortOrder: Int,
                       val eventElapsed: Long,
                       val awayTeamScore: Int,
                       val awayTeamPenalties: Int,
                       val awayTeamEventType: String?,
                       val awayTeamPlayerNames: List<String>,
                       val homeTeamScore: Int,
                       val homeTeamPenalties: Int,
                       val homeTeamEventType: String?,
                       val homeTeamPlayerNames: List<String>) {

    /**
     * Player name lists are compared with List equality, so order matters; a null event type
     * equals only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchEventEntity) return false

        if (matchId != other.matchId) return false
        if (sortOrder != other.sortOrder) return false
        if (eventElapsed != other.eventElapsed) return false
        if (awayTeamScore != other.awayTeamScore) return false
        if (awayTeamPenalties != other.awayTeamPenalties) return false
        if (awayTeamEventType != other.awayTeamEventType) return false
        if (awayTeamPlayerNames != other.awayTeamPlayerNames) return false
        if (homeTeamScore != other.homeTeamScore) return false
        if (homeTeamPenalties != other.homeTeamPenalties) return false
        if (homeTeamEventType != other.homeTeamEventType) return false
        if (homeTeamPlayerNames != other.homeTeamPlayerNames) return false

        return true
    }

    /**
     * Uses the usual 31 multiplier. Int fields are added directly and a null event type
     * contributes 0, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = matchId.hashCode()
        result = 31 * result + sortOrder
        result = 31 * result + eventElapsed.hashCode()
        result = 31 * result + awayTeamScore
        result = 31 * result + awayTeamPenalties
        result = 31 * result + (awayTeamEventType?.hashCode() ?: 0)
        result = 31 * result + awayTeamPlayerNames.hashCode()
        result = 31 * result + homeTeamScore
        result = 31 * result + homeTeamPenalties
        result = 31 * result + (homeTeamEventType?.hashCode() ?: 0)
        result = 31 * result + homeTeamPlayerNames.hashCode()
        return result
    }

    override fun toString(): String {
        // The label printed is OscoreMatchEventEntity, not the class name, so log searches must
        // use that text.
        return "OscoreMatchEventEntity(" +
                "matchId=$matchId, " +
                "sortOrder=$sortOrder, " +
                "eventElapsed=$eventElapsed, " +
                "awayTeamScore=$awayTeamScore, " +
                "awayTeamPenalties=$awayTeamPenalties, " +
                "awayTeamEventType=$awayTeamEventType, " +
                "awayTeamPlayerNames=$awayTeamPlayerNames, " +
                "homeTeamScore=$homeTeamScore, " +
                "homeTeamPenalties=$homeTeamPenalties, " +
                "homeTeamEventType=$homeTeamEventType, " +
                "homeTeamPlayerNames=$homeTeamPlayerNames" +
                ")"
    }

}
