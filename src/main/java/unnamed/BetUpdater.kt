package unnamed

import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BetUpdater(
  private val getMatchStatusUseCase: FootballNewsfeedHolder,
  private val betsUseCase: BetsUseCase,
  private val footballDataProvider: FootballDataProvider
) {
  companion object {
    val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30)
    const val INITIAL_STATE = 0
  }

  private var updateJob: Job? = null

  /** Checks the bets now and then every [TIMEOUT_MILLIS] in [scope], until [stop]. */
  fun start(scope: CoroutineScope) {
    if (updateJob?.isActive == true) {
      return
    }
    updateJob = scope.launch {
      while (isActive) {
        pollMatchStatus()
        syncBets()
        delay(TIMEOUT_MILLIS)
      }
    }
  }

  fun stop() {
    updateJob?.cancel()
    updateJob = null
  }

  /** With the odds turned off (or their settings unavailable) no bet stays in the slip. */
  suspend fun pollMatchStatus() {
    val oddsConfig = footballDataProvider.getSteps().first { it !is FetchResult.Loading }
    if (oddsConfig !is FetchResult.FetchResultSuccess) {
      betsUseCase.clearBets()
    }
  }

  suspend fun syncBets() {
    val matchIds = betsUseCase.repository.getBets().map { it.matchId }.distinct()

    if (matchIds.isEmpty()) {
      return
    }

    // Missing settings or statuses end the sync without touching any bets.
    val settings = (getMatchStatusUseCase.newsfeedSettingsProvider.getSettings() ?: return)

    val params = EventStatusParameters(ids = matchIds, product = settings.productCode)

    val statuses = getMatchStatusUseCase.footballRepository.getEventStatus(params) ?: return

    // Stops here if the coroutine was cancelled during the fetch, so no bets are removed for a
    // result nobody wants.
    coroutineContext.ensureActive()

    // A bet picked on the scores list can no longer be placed once its match has left Pending; a
    // bet tip stays until its match is over.
    statuses.forEach { (matchId, status) ->
      if (status != BetMatch.Pending) {
        betsUseCase.removeMatchBets(matchId, TipKind.Scores)
      }

      if (status == BetMatch.Ended || status == BetMatch.Cancelled) {
        betsUseCase.removeMatchBets(matchId, TipKind.Tips)
      }
    }
  }
}
