package unnamed

/**
 * What every match header shows: the header line, the two team names and their flags.
 */
sealed class MatchDetailsBase(
    private val headerText: String,
    private val firstTeamText: String,
    private val secondTeamText: String,
    private val firstFlag: String?,
    private val secondFlag: String?,
) {
    open fun header(): String = headerText
    open fun firstTeamName(): String = firstTeamText
    open fun secondTeamName(): String = secondTeamText
    open fun firstTeamFlag(): String? = firstFlag
    open fun secondTeamFlag(): String? = secondFlag
}
