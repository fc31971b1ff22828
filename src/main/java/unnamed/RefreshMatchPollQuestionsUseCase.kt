/*
 * Refreshes a match's poll questions through the repository, passing the user id, language and
 * region from the newsfeed settings.
 */
package unnamed

import kotlin.Result

class RefreshMatchPollQuestionsUseCase(
    private val matchPollRepository: MatchPollRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider
){
    suspend operator fun invoke(matchId: Long): Result<Unit> {
        val settings = newsfeedSettingsProvider.settings
        // Missing settings or missing fields fall back to empty strings.
        val userId = settings?.userId ?: ""
        val userLanguage = settings?.language ?: ""
        val userRegion = settings?.region ?: ""
        return matchPollRepository.refreshQuestions(matchId, userId, userLanguage, userRegion)
    }
}
