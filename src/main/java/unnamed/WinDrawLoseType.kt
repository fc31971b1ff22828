package unnamed

/** What a win-draw-lose odd bets on; the odds come in this order. */
enum class WinDrawLoseType {
    HOME,
    DRAW,
    AWAY;

    companion object {
        val byIndex: List<WinDrawLoseType> = entries.toList()
    }
}
