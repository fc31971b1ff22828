/*
 * Loads news articles for a match, searching with its two team names joined as "First - Second".
 */
package unnamed

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class GetFootballNewsUseCase(
    private val footballNewsRepository: NativeMatchInfoRepository,
    private val matchRepository: OscoreRepository
) {
    suspend operator fun invoke(matchId: Long): List<FootballArticleModel> {
        // Suspends until the summary flow emits a non-null match, then stops collecting.
        val match = matchRepository.observeSummary(matchId).filterNotNull().first()
        val query = "${match.firstTeamName()} - ${match.secondTeamName()}"
        return footballNewsRepository.loadArticles(query)
    }
}
