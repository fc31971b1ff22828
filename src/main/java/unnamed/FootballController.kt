package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The football feature's shared state as the facade (FootballNewsNavigator) and the football host
 * (FootballMainViewModel) hold it: its scope, the scores screen's reporter and actions, the
 * football preferences and repository, and the full-match loader.
 */
class FootballController(
    val coroutineScope: CoroutineScope,
    val scoresConfig: FootballScoresConfig,
    val footballPrefs: FootballPrefs,
    val footballRepository: FootballRepository,
    val getFullMatchUseCase: GetFullMatchUseCase,
    val lifecycleObserver: WeakOwnerObserver,
)
