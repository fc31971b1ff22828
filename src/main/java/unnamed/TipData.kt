package unnamed

/** A picked odd as the `bet` table holds it. */
data class TipData(
    val betId: Int,
    val origin: TipKind,
    val matchId: Long,
    val homeTeamName: String,
    val awayTeamName: String,
    val betName: String,
    val oddId: String,
    val oddName: String,
    val oddValue: Float,
    val oddDelta: Float,
    val handicapSpread: Float?,
    val header: String,
) {
    /** The goal line of an over/under market: the odd carries its line in the one number field it has. */
    val overUnderLine: Float? get() = handicapSpread
}

/** A stored bet with its place in the bet slip. */
data class TipEntry(val tip: TipData, val order: Long)
