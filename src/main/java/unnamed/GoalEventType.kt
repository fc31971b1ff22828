package unnamed

/**
 * The kind of goal a GoalEvent shows (UtilityFunctions.mapGoalEvent).
 */
enum class GoalEventType {
    GOAL,
    CANCELED_GOAL,
    OWN_GOAL,
    PENALTY_GOAL,
    PENALTY_MISSED,
    PENALTY_CANCELLED,
    PENALTY_SHOOTOUT_SCORED,
    PENALTY_SHOOTOUT_MISSED,
}
