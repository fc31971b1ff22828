package unnamed

import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.model.Match
import java.util.concurrent.TimeUnit

public class BettingOddsController(
    @JvmField val viewLifecycleOwner: LifecycleHost,
    @JvmField val viewModel: BettingOddsViewModel,
    itemsFlow: ItemsStream
) {
    @JvmField
    var isLoading: Boolean = false

    @JvmField
    var collectJob: JobHandle? = null

    @JvmField
    val itemsFlow: StateStream<List<ScoredItem>> = itemsFlow

    public val isBettingEnabled: Boolean
        get() = viewModel.bettingEnabled.state.value

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * 30 seconds, which is 30,000 ms.
         */
        @JvmField
        val REFRESH_INTERVAL_MILLIS: Long = TimeUnit.SECONDS.toMillis(30L)

        /** Requests odds for the given matches while betting is enabled. */
        @JvmStatic
        suspend fun requestOdds(controller: BettingOddsController, matches: ArrayList<Match>?) {
            // A null list and an empty list are treated alike: no request is made.
            val pending = if (matches == null || matches.isEmpty()) null else matches
            if (pending != null) {
                val viewModel = controller.viewModel
                // bettingEnabled is read at call time, and one request is built per match from the
                // home name, away name and id.
                if (viewModel.bettingEnabled.state.value && pending.isNotEmpty()) {
                    viewModel.oddsRepository.fetchOdds(
                        pending.map { match ->
                            OddsRequest(match.homeTeam.name, match.awayTeam.name, match.id)
                        }
                    )
                }
            }
        }
    }

    init {
        // Changes to bettingEnabled are buffered with capacity 1 and collected in the scope of
        // viewLifecycleOwner.
        val changes = Streams.buffer(viewModel.bettingEnabled, 1)
        val collector = BettingStateCollector(this, null)
        Streams.launchIn(OnEachStream(collector, changes), LifecycleScopes.lifecycleScope(viewLifecycleOwner))
    }
}
