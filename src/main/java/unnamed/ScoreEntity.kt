package unnamed

/** One side's score as the `match` table stores it (score, scorePenalties, scoreAggregate). */
data class ScoreEntity(
    val current: Int?,
    val penalties: Int?,
    val aggregate: Int?,
)
