package unnamed

/** Odds of several matches at once (odds/batch). */
data class ScoresOddsParams(
    val ids: List<Long>,
    val product: String,
    val country: String?,
    val geoCountry: String?,
)

/** Days with hot and followed matches between two times in seconds (user/calendar). */
data class CalendarInfoParams(
    val startTimestamp: Long,
    val endTimestamp: Long,
    val newsUserId: String,
)

/** One match with its tabs (event). */
data class FullEventParams(
    val eventId: Long,
    val countryCode: String?,
    val geoCountry: String?,
    val languageCode: String?,
)

/** Teams offered at onboarding (onboarding/teams). */
data class SuggestedTeamsParams(
    val countryCode: String?,
    val languageCode: String?,
)

/** One competition with its tabs (tournament). */
data class FullTournamentParams(
    val languageCode: String?,
    val countryCode: String?,
    val tournamentId: Long,
)

/** The poll questions of a match (poll/questions). */
data class PollQuestionsParams(
    val userId: String,
    val language: String,
    val matchId: Long,
    val country: String,
)
