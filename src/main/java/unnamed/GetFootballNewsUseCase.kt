package unnamed

import kotlinx.coroutines.flow.first

class GetFootballNewsUseCase(
    private val footballNewsRepository: FootballNewsRepository,
    private val matchRepository: RequestDataStore
) {
    suspend operator fun invoke(matchId: Long): List<FootballArticleModel> {
        // Only the first emitted summary is used, so later updates never change the query.
        val match = matchRepository.observeSummary(matchId).first()
        val query = StringUtils2.join(match.headline(), " - ", match.subtitle())
        return footballNewsRepository.loadArticles(query)
    }
}
