package unnamed

/**
 * Pairs a bet model with whether its row shows a background.
 */
internal data class BetItem(
    val model: BetModel,
    val showBg: Boolean
)
