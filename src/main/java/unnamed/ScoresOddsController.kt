package unnamed

import com.opera.android.apexfootball.model.Match
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The betting odds of the matches on the scores screens (odds/batch), the provider's settings
 * and the odds the user picked (the Scores bets of the bet slip).
 */
class ScoresOddsController(
    scope: CoroutineScope,
    internal val footballPrefs: FootballPrefs,
    val betsUseCase: BetsUseCase,
    private val oddsConfigRepository: FootballDataProvider,
    val traceUrlBuilder: TraceUrlBuilder,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider
) {
    data class MatchWithOdds(
        val match: Match,
        val odds: BettingOdds
    )

    /** The odds provider's settings: loading, off, or on. */
    val oddsState: StateFlow<FetchResult> =
        oddsConfigRepository.getSteps().stateIn(scope, SharingStarted.Eagerly, FetchResult.Loading)

    val loadingFlow: StateFlow<Boolean> =
        oddsState.map { it is FetchResult.Loading }.stateIn(scope, SharingStarted.Eagerly, true)

    val bettingEnabledFlow: Flow<Boolean> =
        oddsState.map { it is FetchResult.FetchResultSuccess }.distinctUntilChanged()

    private val _matchOdds = MutableStateFlow<Map<Long, MatchWithOdds>>(emptyMap())

    private val oddsMutex = Mutex()

    /** The last odds loaded for each match id. */
    val matchOdds: StateFlow<Map<Long, MatchWithOdds>> = _matchOdds.asStateFlow()

    /**
     * The odds of each match with the odd the user picked among them (a Scores bet whose id is the
     * odd's position); no odds while betting is off.
     */
    val oddsSelection: StateFlow<Map<Long, OddsInfo>> = combine(
        _matchOdds,
        betsUseCase.repository.betsDao.observeBets(),
        bettingEnabledFlow
    ) { odds, bets, enabled ->
        if (!enabled) {
            emptyMap()
        } else {
            val picked = bets.map { it.tip }.filter { it.origin == TipKind.Scores }
            odds.mapValues { (matchId, entry) ->
                val bet = picked.firstOrNull { it.matchId == matchId }
                OddsInfo(entry.odds, bet?.let { b -> entry.odds.odds.firstOrNull { it.position == b.betId } })
            }
        }
    }.stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /**
     * A new odds provider makes the stored bets meaningless: they are cleared once the provider
     * named by the settings differs from the one remembered.
     */
    init {
        oddsState
            .filterIsInstance<FetchResult.FetchResultSuccess>()
            .mapNotNull { it.data.providerName }
            .distinctUntilChanged()
            .onEach { provider ->
                val stored = footballPrefs.store.data.first()[FootballPreferenceKeys.oddsProviderName]
                if (stored != provider) {
                    changeProvider(provider)
                }
            }
            .launchIn(scope)
    }

    suspend fun changeProvider(newProvider: String) {
        // Odds and bets are cleared before the new provider is stored, so none from the old
        // provider remain.
        oddsMutex.withLock {
            _matchOdds.value = emptyMap()
            betsUseCase.clearBets()
            footballPrefs.setOddsProvider(newProvider)
        }
    }

    /**
     * Loads the odds of [matches] (at most as many ids a request as the settings allow) and
     * refreshes the Scores bets on them. Nothing happens while betting is off or without the news
     * user's settings.
     */
    suspend fun updateOdds(matches: List<Match>) {
        if (oddsState.value !is FetchResult.FetchResultSuccess || matches.isEmpty()) {
            return
        }
        val settings = newsfeedSettingsProvider.settings ?: return
        val geoCountry = withContext(Dispatchers.IO) { CountryProvider().getCountryCode() }
        oddsMutex.withLock {
            val updated = _matchOdds.value.toMutableMap()
            for (chunk in matches.chunked(oddsConfigRepository.stepCount.coerceAtLeast(1))) {
                val params = ScoresOddsParams(chunk.map { it.id }, settings.productCode, settings.region, geoCountry)
                // A failed request leaves the odds and bets of these matches as they were.
                val odds = betsUseCase.repository.getScoresOdds(params) ?: continue
                for (match in chunk) {
                    val matchOdds = odds[match.id]
                    if (matchOdds != null) {
                        val entry = MatchWithOdds(match, matchOdds)
                        updateBet(entry)
                        updated[match.id] = entry
                    } else {
                        // No odds for this match any more: drop them and its bets.
                        updated.remove(match.id)
                        betsUseCase.removeMatchBets(match.id, TipKind.Scores)
                    }
                }
            }
            _matchOdds.value = updated
        }
    }

    /**
     * The Scores bet on the match is saved again with the odd's new value while the odd is still
     * offered, and deleted otherwise.
     */
    suspend fun updateBet(entry: MatchWithOdds) {
        val bets = betsUseCase.fetchBets(entry.match.id, TipKind.Scores)
        for (bet in bets) {
            val odd = entry.odds.odds.firstOrNull { it.position == bet.betId }
            if (odd != null) {
                betsUseCase.saveBet(makeBet(entry, odd))
            } else {
                betsUseCase.deleteBet(bet.betId)
            }
        }
    }

    companion object {
        /** The bet-slip row for picking [odd] among the odds of [entry]. */
        fun makeBet(entry: MatchWithOdds, odd: Outcome): TipData {
            val home = entry.match.homeTeam.name
            val away = entry.match.awayTeam.name
            return TipData(
                betId = odd.position,
                origin = TipKind.Scores,
                matchId = entry.match.id,
                homeTeamName = home,
                awayTeamName = away,
                betName = entry.odds.type.key,
                oddId = odd.subtitle,
                oddName = odd.displayName,
                oddValue = odd.progress,
                oddDelta = odd.weight,
                handicapSpread = odd.rating,
                header = odd.describe(home, away),
            )
        }
    }
}
