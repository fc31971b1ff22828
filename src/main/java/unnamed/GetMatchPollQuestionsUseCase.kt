package unnamed

/** The poll questions of a match, as stored by [repository]. */
class GetMatchPollQuestionsUseCase(val repository: MatchPollRepository)
