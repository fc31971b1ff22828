/*
 * Starts a match poll load for one match. It resets the options state to Idle, cancels any running
 * load, then launches a new flow in the view model scope and keeps its job so the next call can
 * cancel it. The fetch step shows cached questions first, then refreshes from the use case and
 * emits that result. Each emission switches to observing the stored questions, each observed
 * result is mapped to state, and any thrown exception ends in an Error state.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.matchpoll.MatchPollViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

class DownloadRequestedContinuation(private val matchId: Long, private val model: MatchPollViewModel) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.optionsState.value = LoadState.Idle
        // Cancelling before loadJob is replaced keeps only one load running per view model.
        model.loadJob?.cancel(null)
        val fetch = MatchPollFetchContinuation(matchId, model)
        // transformLatest cancels the previous observation of stored questions whenever a new
        // refresh result arrives.
        val latest = flow(fetch).transformLatest(FlatMapLatestContinuation(matchId, model))
        val onResult = LoadResultContinuation(model)
        val withResults = latest.onEach(onResult)
        val onError = ErrorHandlerContinuation(model)
        model.loadJob = withResults.catch(onError).launchIn(model.viewModelScope)
    }

    class MatchPollFetchContinuation(private val matchId: Long, private val model: MatchPollViewModel) :
        suspend (FlowCollector<Result<Unit>>) -> Unit {

        override suspend fun invoke(flowCollector: FlowCollector<Result<Unit>>) {
            val stored = model.getMatchPollQuestionsUseCase.repository.dataSource.matchPollDao.observeByMatchId(matchId)
            val matchPollFlow = MatchPollFlow(stored)
            val questionsFlow = PollQuestionsFlow(matchPollFlow)
            // Only the first stored snapshot is read here. A failed snapshot shows nothing, and
            // the refresh still runs.
            val cached = questionsFlow.first()
            cached.getOrNull()?.let {
                model.optionsState.value = model.mapToState(it)
            }
            val refreshed = model.refreshMatchPollQuestionsUseCase.invoke(matchId)
            // The refresh result is emitted whether it succeeded or failed, so observing the
            // stored questions starts either way.
            flowCollector.emit(refreshed)
        }
    }

    class FlatMapLatestContinuation(private val matchId: Long, private val model: MatchPollViewModel) :
        suspend (FlowCollector<Result<MatchPollModel>>, Result<Unit>) -> Unit {

        override suspend fun invoke(flowCollector: FlowCollector<Result<MatchPollModel>>, result: Result<Unit>) {
            val stored = model.getMatchPollQuestionsUseCase.repository.dataSource.matchPollDao.observeByMatchId(matchId)
            flowCollector.emitAll(PollQuestionsFlow(MatchPollFlow(stored)))
        }
    }


    class LoadResultContinuation(private val model: MatchPollViewModel) :
        suspend (Result<MatchPollModel>) -> Unit {

        override suspend fun invoke(result: Result<MatchPollModel>) {
            result.onSuccess {
                model.optionsState.value = model.mapToState(it)
            }

            result.onFailure {
                // Every failure maps to the same Error state.
                model.optionsState.value = LoadState.Error()
            }
        }
    }

    class ErrorHandlerContinuation(private val model: MatchPollViewModel) :
        suspend (FlowCollector<Result<MatchPollModel>>, Throwable) -> Unit {

        /**
         * catch sees only upstream exceptions and consumes them, so the launched job completes
         * instead of failing the scope.
         */
        override suspend fun invoke(flowCollector: FlowCollector<Result<MatchPollModel>>, e: Throwable) {
            model.optionsState.value = LoadState.Error()
        }
    }
}
