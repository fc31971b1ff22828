package unnamed

/** The bets panel: not shown, shown with its list closed, or shown open. */
enum class BettingFlowStateView {
    DISABLED,
    COLLAPSED,
    EXPANDED,
}
