package unnamed

import kotlinx.coroutines.flow.first

/**
 * A match's poll: questions and votes go to the football API (poll/questions, poll/vote), and
 * the answers are kept in the oscore database ([dataSource]), where the poll screen reads them.
 */
class MatchPollRepository(
    private val dataProvider: NetworkDataProvider,
    val dataSource: OscoreLocalDataSource,
    private val errorReporter: ErrorReporterImpl,
) {

    /** Fetches the match's poll and stores it with its options; the user's stored vote is kept. */
    suspend fun refreshQuestions(matchId: Long, userId: String, language: String, region: String): Result<Unit> =
        dataProvider.getPollQuestions(PollQuestionsParams(userId, language, matchId, region))
            .mapCatching { response ->
                // A match has one poll; none means there is nothing to show.
                val poll = response.polls.firstOrNull() ?: return@mapCatching
                val stored = dataSource.matchPollDao.observeByMatchId(matchId).first()
                val selected = stored?.options?.firstOrNull { it.selected }?.position
                save(matchId, stored, poll.ruleId, poll.votes, poll.closed, poll.title,
                    poll.options.mapIndexed { position, option ->
                        PollOptionValues(option.title, option.iconUrl, option.proportion, option.showIconFromClient, position == selected)
                    })
            }
            .onFailure { errorReporter.onError(it) }

    /**
     * Votes for option [selectedOption] (0 to 2) of the poll of match [matchId], then stores the new
     * vote count and shares with the option marked as the user's.
     */
    suspend fun vote(matchId: Long, userId: String, language: String, region: String, selectedOption: Int): Result<Unit> {
        val stored = dataSource.matchPollDao.observeByMatchId(matchId).first()
            ?: return Result.failure(IllegalStateException("No poll stored for match $matchId"))
        // The question is named by the poll's rule id and the chosen option's index.
        val questionId = "${stored.poll.ruleId}:$selectedOption"
        return dataProvider.votePoll(PollVoteParameters(userId, language, matchId, region, questionId))
            .mapCatching { response ->
                val options = stored.options.sortedBy { it.position }
                save(matchId, stored, stored.poll.ruleId, response.result.votes, stored.poll.closed, stored.poll.title,
                    options.mapIndexed { position, option ->
                        PollOptionValues(option.title, option.iconUrl, response.result.polls.getOrElse(position) { option.proportion },
                            option.showIconFromClient, position == selectedOption)
                    })
            }
            .onFailure { errorReporter.onError(it) }
    }

    private class PollOptionValues(
        val title: String,
        val iconUrl: String?,
        val proportion: Float,
        val showIconFromClient: Boolean,
        val selected: Boolean,
    )

    /** Writes the poll row (replacing the stored one) and its options by position. */
    private suspend fun save(
        matchId: Long,
        stored: MatchPollWithOptions?,
        ruleId: Int,
        votes: Int,
        closed: Boolean,
        title: String?,
        options: List<PollOptionValues>,
    ) {
        val pollDao = dataSource.matchPollDao
        pollDao.insertPoll(MatchPoll(stored?.poll?.id ?: 0L, matchId, ruleId, votes, closed, title))
        val pollId = pollDao.findPollIdByMatchId(matchId) ?: return
        val storedOptions = stored?.options.orEmpty()
        dataSource.matchPollOptionDao.upsertOptions(options.mapIndexed { position, values ->
            MatchPollOption(
                storedOptions.firstOrNull { it.position == position }?.id ?: 0L,
                pollId, position, values.title, values.iconUrl, values.proportion,
                values.showIconFromClient, values.selected,
            )
        })
    }
}
