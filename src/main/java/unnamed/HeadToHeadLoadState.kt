package unnamed

/**
 * What the head-to-head section shows: the loading shimmer, or the loaded summary ([Downloaded]).
 */
sealed class HeadToHeadLoadState

/** Shown while the head-to-head summary is loading. */
object ShimmerViewState : HeadToHeadLoadState()
