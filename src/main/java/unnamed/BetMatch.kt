package unnamed

/**
 * State of a football match in the app's model (Match.status).
 */
enum class BetMatch {
    Pending,
    Postponed,
    Ongoing,
    Interrupted,
    Ended,
    Cancelled,
}
