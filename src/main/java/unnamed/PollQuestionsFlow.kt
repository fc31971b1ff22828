/*
 * Wraps each poll model from the source in a successful Result, and turns a null value into a
 * failed Result carrying an exception, so the flow keeps emitting instead of ending.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PollQuestionsFlow(private val source: MatchPollFlow) : Flow<Result<MatchPollModel>> {
    override suspend fun collect(collector: FlowCollector<Result<MatchPollModel>>) =
        source.collect(object : FlowCollector<MatchPollModel?> {
            override suspend fun emit(value: MatchPollModel?) = collector.emit(
                if (value != null) Result.success(value)
                else Result.failure(Exception("Error when converting match poll to ui model"))
            )
        })
}
