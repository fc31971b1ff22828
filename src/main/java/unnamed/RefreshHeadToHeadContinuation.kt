/*
 * Drives a head-to-head refresh as a flow. It emits loading first, then asks the repository to
 * fetch and store the events of both teams, and finally emits success or an error result.
 */
package unnamed

import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.refreshHeadToHeadData(
        repository: OscoreEventsRepository,
        team1Id: Long,
        team2Id: Long
) {

    emit(LoadingResult)
    try {
        repository.fetchAndSaveEvents(team1Id, team2Id)
        emit(SuccessResult)
        return
    } catch (cause: Throwable) {
        // Cancellation is rethrown first, so the coroutine stops instead of reporting it as an
        // error.
        if (cause is CancellationException) throw cause
        // Any Exception becomes an ErrorResult, while other Throwables such as Errors are
        // rethrown.
        when (cause) {
            is RuntimeException,
            is Exception -> {
                Log.e("HeadToHeadRepository", "Error refreshing repository", cause)
                emit(ErrorResult(cause))
            }
            else -> {
                throw cause
            }
        }
    }
}
