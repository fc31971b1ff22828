package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class ScoresOddsController(
    scope: CoroutineScope,
    private val footballPrefs: FootballPrefs,
    private val getScoresOddsUseCase: GetScoresOddsUseCase,
    private val betsUseCase: BetsUseCase,
    footballDataProvider: ApexFootballSettings,
    private val config: AppConfig,
    private val sponsorPageReferrerAppender: SponsorPageReferrerAppender,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider
) {
    data class MatchWithOdds(
        val match: Match2,
        val odds: Odds
    )

    val selectedBets = MutableStateFlow<Map<Long, MatchWithOdds>>(emptyMap())
    val oddsResults = footballDataProvider.oddsSettings.stateIn(scope, SharingStarted.Eagerly, null)

    /**
     * Emits only the betting pref. The odds flow adds no value, but nothing is emitted until it
     * has emitted once, and later odds changes re-emit only if the pref changed.
     */
    private val isBettingEnabled: Flow<Boolean> = combine(
        footballPrefs.store.data.prefsBettingFlow(),
        oddsResults.oddsResultFlow()
    ) { enabled, _ -> enabled }.distinctUntilChanged()

    private val isBettingAvailable: Flow<Boolean> = combine(
        isBettingEnabled,
        oddsResults.booleanMapFlow()
    ) { enabled, _ -> enabled }.distinctUntilChanged()

    val state = combine(
        selectedBets,
        betsUseCase.repository.betsDao.observeBets().map { bets -> bets.map { it.tip }.filter { it.origin == TipKind.Scores } },
        isBettingAvailable
    ) { selected, bets, isEnabled ->
        val keys = if (isEnabled) bets.map { it.matchId }.toSet() else selected.keys + bets.map { it.matchId }.toSet()
        // A match with a bet but no selection maps to null.
        keys.associate {
            it to selected[it]
        }
    }.stateIn(scope, SharingStarted.Eagerly, emptyMap())

    /**
     * Switches to the odds provider announced by the settings whenever it changes.
     */
    init {
        // The flag is read per change, after distinctUntilChanged, so a provider change seen while
        // switching is disabled is dropped and not replayed later.
        oddsResults
            .filterNotNull()
            .map { it.provider }
            .distinctUntilChanged()
            .filter { config.oddsProviderSwitchEnabled }
            .onEach { changeProvider(it) }
            .launchIn(scope)
    }

    suspend fun changeProvider(newProvider: String) {
        // Selections and bets are cleared before the new provider is stored, so none from the old
        // provider remain.
        selectedBets.value = emptyMap(); betsUseCase.clearBets()
        footballPrefs.setOddsProvider(newProvider)
    }

    suspend fun updateOdds(matches: ArrayList<Match2>) {
        val matchIds = matches.map { it.id }
        val matchesWithOdds = getScoresOddsUseCase(matchIds)
        // A null result leaves both selections and bets unchanged.
        if (matchesWithOdds == null) {
            return
        }
        // Works on a copy and publishes it once at the end, so collectors see a single update.
        val selected = selectedBets.value.toMutableMap()

        for (match in matches) {
            matchesWithOdds[match.id]?.let { odds ->
                val entry = MatchWithOdds(match, odds)
                updateBet(entry)
                selected[match.id] = entry
            } ?: run {
                // No odds for this match any more: drop its selection and its bets
                selected.remove(match.id)
                betsUseCase.removeMatchBets(match.id, TipKind.Scores)
            }
        }
        selectedBets.value = selected
    }

    suspend fun updateBet(entry: MatchWithOdds) {
        // Only the first Scores bet for the match is checked. Without one there is nothing to
        // refresh.
        val bet = betsUseCase.repository.getBets().firstOrNull {
            it.matchId == entry.match.id && it.origin == TipKind.Scores
        } ?: return

        // The bet is kept only while its position is still offered above 1. A percent of exactly 1
        // removes it.
        entry.odds.odds
            .firstOrNull { it.position == bet.betId && it.percent > 1 }
            ?.toBet(entry)
            ?.let {
                betsUseCase.saveBet(it)
                // Skips the removal below.
                return
            }

        betsUseCase.deleteBet(bet.betId)
    }

    private fun Outcome.toBet(entry: MatchWithOdds): Bet = Bet(
        optionId = position,
        betType = Type.Scores,
        matchId = entry.match.id,
        homeTeamName = entry.match.homeName,
        awayTeamName = entry.match.awayName,
        periodName = "1X2",
        betGroup = subtitle,
        optionName = displayName,
        percent = percent,
        spread = spread,
        koef = koef,
        eventName = describe(entry.match.homeName, entry.match.awayName),
    )
}
