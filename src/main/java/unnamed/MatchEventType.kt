package unnamed

/**
 * The kind of a match event row, parsed from its event type text by SportEventMapper. The goal kinds
 * come first, in the order UtilityFunctions.mapGoalEvent reads by ordinal.
 */
enum class MatchEventType {
    GOAL,
    CANCELED_GOAL,
    OWN_GOAL,
    PENALTY_GOAL,
    PENALTY_MISSED,
    PENALTY_CANCELLED,
    PENALTY_SHOOTOUT_SCORED,
    PENALTY_SHOOTOUT_MISSED,
    YELLOW_CARD,
    SECOND_YELLOW_CARD,
    RED_CARD,
    YELLOW_CARD_CANCELLED,
    RED_CARD_CANCELLED,
    SUBSTITUTION_IN,
}
