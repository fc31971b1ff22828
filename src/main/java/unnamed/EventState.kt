package unnamed

/**
 * A match's state as the football database stores it; the daos save each value by its name.
 */
enum class EventState {
    NotStarted,
    InProgress,
    Finished,
    Cancelled,
    Interrupted,
    Deleted,
}
