package unnamed

/** The match-info rows of the match details: kick-off time, referee, venue and spectators. */
data class MatchInfoModel(
    val kickOff: String,
    val referee: String?,
    val venue: String?,
    val spectators: Int?,
)
