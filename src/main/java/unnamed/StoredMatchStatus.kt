package unnamed

/**
 * The status of a match row of the football database, stored as TEXT by its name.
 */
enum class StoredMatchStatus {
    NotStarted,
    InProgress,
    Interrupted,
    Finished,
    Cancelled,
    Deleted,
}
