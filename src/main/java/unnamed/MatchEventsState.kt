package unnamed

/** The match-events tab: whether a load runs, and the incidents once loaded (null before). */
data class MatchEventsState(
    val isLoading: Boolean,
    val data: List<SportEvent>?,
)
