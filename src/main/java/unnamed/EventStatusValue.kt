package unnamed

/**
 * Status of a football event as the football API sends it; read by name.
 */
enum class EventStatusValue {
    NotStarted,
    InProgress,
    Interrupted,
    Finished,
    Cancelled,
}
