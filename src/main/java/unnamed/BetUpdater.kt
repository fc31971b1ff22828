package unnamed

import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext

class BetUpdater(
  private val getMatchStatusUseCase: FootballNewsfeedHolder,
  private val betsUseCase: BetsUseCase,
  private val footballDataProvider: ApexFootballSettings
) {
  companion object {
    val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30)
    const val INITIAL_STATE = 0
  }

  private var updateJob: UnitCoroutineJob? = null

  suspend fun pollMatchStatus() {
    if (!Dependencies.isOddsEnabled(footballDataProvider)) {
      betsUseCase.clearBets()
    }
  }

  suspend fun syncBets() {
    val matchIds = betsUseCase.repository.getBets().map { it.matchId }

    if (matchIds.isEmpty()) {
      return
    }

    // Missing settings or statuses end the sync without touching any bets.
    val settings = (getMatchStatusUseCase.newsfeedSettingsProvider.getSettings() ?: return)

    val params = EventStatusParameters(apexIds = matchIds, profile = settings.productCode)

    val statuses = getMatchStatusUseCase.footballRepository.fetchMatchStatuses(params) ?: return

    // Stops here if the coroutine was cancelled during the fetch, so no bets are fetched for a
    // result nobody wants.
    CoroutineJobs.ensureActive(coroutineContext)

    // Scores are fetched only while unfinished and tips only once past Pending, so one status can
    // trigger both fetches, one, or neither.
    statuses.forEach { (matchId, status) ->
      if (!status.isFinished) {
        betsUseCase.fetchBets(matchId, TipKind.Scores)
      }

      if (status != MatchStatus.Pending) {
        betsUseCase.fetchBets(matchId, TipKind.Tips)
      }
    }
  }
}
