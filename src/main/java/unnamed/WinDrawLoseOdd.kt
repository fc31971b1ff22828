/*
 * An odd for one win, draw or lose result, shown through the generic Outcome properties, which
 * return its fields unchanged.
 */
package unnamed

data class WinDrawLoseOdd(
    val betId: Int,
    val oddId: String,
    val name: String,
    val value: Float,
    val delta: Float,
    val handicapSpread: Float?,
    val type: WinDrawLoseType,
    val jumpUrl: String
) : Outcome() {

    /**
     * Home and away results take the given team name. A draw returns a fixed marker string
     * instead.
     */
    override fun describe(homeTeamName: String, awayTeamName: String): String =
        when (type) {
            WinDrawLoseType.HOME -> homeTeamName
            WinDrawLoseType.AWAY -> awayTeamName
            WinDrawLoseType.DRAW -> "_draw_"
        }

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

    /**
     * Null whenever the odd has no handicap spread.
     */
    override val rating: Float?
        get() = handicapSpread

    override val shortName: String
        get() = jumpUrl
}
