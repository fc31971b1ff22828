/*
 * Pairs a refresh state with a statistics model, which may be null.
 */
package unnamed

data class StatisticsModelDownloadState(
    val refreshState: RefreshState,
    val model: StatisticsModel<*>?,
)
