/*
 * Submits a vote on a match poll through the repository, taking the user id, language and region
 * from the current newsfeed settings; without settings, empty strings are sent.
 */
package unnamed

class VoteMatchPollUseCase(
    private val matchPollRepository: MatchPollRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
) {

    suspend fun votePoll(pollId: Long, selectedOption: Int) : Result<Unit> {
        val settings = newsfeedSettingsProvider.getSettings()
        return matchPollRepository.vote(
            pollId,
            settings?.userId ?: "",
            settings?.language ?: "",
            settings?.region ?: "",
            selectedOption
        )
    }
}
