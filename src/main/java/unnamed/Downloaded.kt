/*
 * Load state holding a downloaded head-to-head EventSummary.
 */
package unnamed

data class Downloaded(
    val headToHeadModel: EventSummary,
) : HeadToHeadLoadState()
