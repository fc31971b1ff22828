/*
 * Backs the betting-odds screens: it exposes the odds state, loading state and odds selection held
 * by ScoresOddsController, and it turns the stored bets into hot StateFlows in viewModelScope.
 * betsFlow joins the bets from the database with the odds state and is empty unless the latest
 * odds fetch succeeded and is complete. betRows and hasBetsFlow are both built from betsFlow.
 * hasBetsFlow drives the bet validity checker, starting it while the slip has bets and stopping it
 * otherwise. The user actions launch coroutines that add, delete or save bets through the use
 * cases, or ask for a link to be opened.
 */
package com.opera.android.apexfootball.betting

import android.net.Uri
import com.opera.android.apexfootball.model.Match
import androidx.lifecycle.viewModelScope
import com.opera.app.sports.browser.OpenUrlOperation
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ApexFootballCallbacks
import unnamed.BaseViewModel
import unnamed.BetItem
import unnamed.BetUpdater
import unnamed.BetsUseCase
import unnamed.EventBus
import unnamed.FetchResult
import unnamed.FootballPrefs
import unnamed.Outcome
import unnamed.ScoresOddsController
import unnamed.TipData
import unnamed.addBet

class BettingOddsViewModel(
  private val footballPrefs: FootballPrefs,
  private val scoresOddsController: ScoresOddsController,
  internal val betsUseCase: BetsUseCase,
  betsValidityCheckerUseCase: BetUpdater,
  private val reporter: ApexFootballCallbacks,
) : BaseViewModel() {
  val selectedScoresState = scoresOddsController.oddsState

  /**
   * Any odds state other than a complete success, such as a failure or a partial result, hides all
   * bets. The flow starts out empty.
   */
  val betsFlow = combine(betsUseCase.repository.betsDao.observeBets().map { entries -> entries.map { it.tip } }, selectedScoresState) { bets, selectedOdds ->
    if (selectedOdds !is FetchResult.FetchResultSuccess || !selectedOdds.complete) {
      emptyList()
    } else {
      bets
    }
  }.stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = emptyList())

  val loadingFlow = scoresOddsController.loadingFlow

  val bettingEnabled: StateFlow<Boolean> = scoresOddsController.bettingEnabledFlow.stateIn(viewModelScope, SharingStarted.Eagerly, false)

  val oddsSelection = scoresOddsController.oddsSelection

  /**
   * The flag is true at indices 0, 2, 4 and false at 1, 3, 5.
   */
  val betRows = betsFlow.map { list -> list.mapIndexed { i, bet -> BetItem(bet, i % 2 == 0) } }.stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = emptyList())
  private val hasBetsFlow = betsFlow.map { it.isNotEmpty() }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
  /**
   * Because hasBetsFlow is a StateFlow, equal values in a row are dropped. So stop runs once for
   * the first false, and after that start or stop runs only when the slip changes between empty
   * and non-empty.
   */
  init {
    hasBetsFlow.onEach {
      if (it) {
        betsValidityCheckerUseCase.start(viewModelScope)
      } else {
        betsValidityCheckerUseCase.stop()
      }
    }.launchIn(viewModelScope)
  }

  /** Loads the odds of [matches] (the ones a list shows) and refreshes the bets on them. */
  suspend fun refreshOdds(matches: List<Match>) {
    scoresOddsController.updateOdds(matches)
  }

  /** Puts a bet picked on the bet tips page on the slip. */
  fun add(bet: TipData) {
    viewModelScope.launch { addBet(this@BettingOddsViewModel, bet) }
  }

  /** Takes the bet with [betId] off the slip. */
  fun deleteBet(betId: Int) {
    viewModelScope.launch { betsUseCase.deleteBet(betId) }
  }

  fun selectOrPlaceScoresOdd(
    matchId: Long,
    betStatus: Boolean,
    odd: Outcome,
    reportedPageName: String,
  ) {
    reporter.onError(reportedPageName)
    viewModelScope.launch {
      // Nothing happens unless odds for matchId are loaded and the odds state is a success.
      scoresOddsController.matchOdds.value[matchId]?.also {
        when (val currentSelectedOdds = scoresOddsController.oddsState.value) {
          is FetchResult.FetchResultSuccess -> {
            // An unchecked odd removes the bet whose id equals the odd's position.
            if (!betStatus) {
              scoresOddsController.betsUseCase.deleteBet(odd.position)
              return@launch
            }
            if (currentSelectedOdds.complete) {
              scoresOddsController.betsUseCase.saveBet(ScoresOddsController.makeBet(it, odd))
            } else {
              val url = scoresOddsController.traceUrlBuilder.buildTraceUrl(Uri.parse(odd.shortName), "single_bet", false)
              EventBus.post(OpenUrlOperation(url, null, null, OpenUrlOperation.Origin.DEFAULT))
            }
          }
          else -> {
          }
        }
      }
    }
  }
}
