package unnamed

/**
 * One incident of a match as SportEventMapper builds it from a MatchEventEntity: the elapsed time,
 * the score at that moment and the side it belongs to.
 */
sealed class SportEvent {
    abstract val minute: Long
    abstract val homeScore: Int
    abstract val awayScore: Int
    abstract val teamSide: TeamSide
}

/** The side of the match an incident belongs to. */
enum class TeamSide {
    HOME,
    AWAY,
}

/** The card shown in a CardEvent. */
enum class CardType {
    YELLOW,
    SECOND_YELLOW,
    RED,
    YELLOW_CARD_CANCELLED,
    RED_CARD_CANCELLED,
}

/** A goal, a missed or cancelled penalty, or a shootout kick; [assistedBy] is null when unknown. */
data class GoalEvent(
    override val minute: Long,
    override val homeScore: Int,
    override val awayScore: Int,
    override val teamSide: TeamSide,
    val goalScoredBy: String?,
    val assistedBy: String?,
    val goalType: GoalEventType,
) : SportEvent()

/** A card given to, or taken back from, [playerNames]. */
data class CardEvent(
    override val minute: Long,
    override val homeScore: Int,
    override val awayScore: Int,
    override val teamSide: TeamSide,
    val cardType: CardType,
    val playerNames: String?,
) : SportEvent()

/** A substitution: [playerOutNames] leaves the pitch, [playerInNames] comes on. */
data class SubstitutionEvent(
    override val minute: Long,
    override val homeScore: Int,
    override val awayScore: Int,
    override val teamSide: TeamSide,
    val playerOutNames: String?,
    val playerInNames: String?,
) : SportEvent()

/** An incident whose entity names no event type on either side. */
class MissingEventTypeException(message: String) : IllegalStateException(message)

/** An incident whose event type string is not one the mapper knows. */
class UnrecognizedEventException(message: String) : IllegalArgumentException(message)
