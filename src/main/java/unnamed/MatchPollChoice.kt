package unnamed

/**
 * Which of a match poll's three options the user voted for; NONE before a vote.
 */
enum class MatchPollChoice {
    NONE,
    FIRST,
    SECOND,
    THIRD,
}
