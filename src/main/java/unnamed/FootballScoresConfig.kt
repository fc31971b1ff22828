/*
 * Data class that groups the match callbacks and five action handlers, with value-based equality
 * and copy.
 */
package unnamed

data class FootballScoresConfig constructor(
    val footballMatchReporter: ApexFootballCallbacks,
    val showFragmentAction: ShowFragmentAction,
    val openNewsArticleAction: TaskDispatcher,
    val openUrlAction: DispatchHandler,
    val openSettingsAction: SwitchDispatcher,
    val gotoTabAction: MultiTaskAdapter
)
