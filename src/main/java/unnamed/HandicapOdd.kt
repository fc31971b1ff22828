/*
 * Holds one handicap bet and exposes its fields through the Outcome properties. describe names the
 * team the bet backs, followed by the line.
 */
package unnamed

/** A handicap odd: [line] goals are given to the team it bets on. */
data class HandicapOdd(
    val betId: Int,
    val oddId: String,
    val name: String,
    val value: Float,
    val delta: Float,
    val line: Float,
    val type: HandicapPrediction,
    val jumpUrl: String
) : Outcome() {

    /**
     * For example, type AWAY with line -1.5 and away team Rovers gives "Rovers -1.5". Because the
     * line is a Float, a whole line prints as "1.0".
     */
    override fun describe(homeTeamName: String, awayTeamName: String): String =
        when (type) {
            HandicapPrediction.HOME -> "$homeTeamName $line"
            HandicapPrediction.AWAY -> "$awayTeamName $line"
        }

    /**
     * Each Outcome property returns one field: position is betId, subtitle is oddId, progress is
     * value, weight is delta, rating is line, and shortName is jumpUrl.
     */
    override val position: Int
        get() = betId

    override val displayName: String
        get() = name

    override val subtitle: String
        get() = oddId

    override val progress: Float
        get() = value

    override val weight: Float
        get() = delta

    override val rating: Float?
        get() = line

    override val shortName: String
        get() = jumpUrl
}
