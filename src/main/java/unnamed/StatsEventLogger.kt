package unnamed

/** Where the web chat's usage events go. */
interface StatsEventLogger {
    fun logEvent(event: StatsEvent)

    /** A [StatsEvent] is logged as it is; any other event (such as a button action) under its name. */
    fun track(event: Any) = logEvent(event as? StatsEvent ?: StatsEvent(event.toString()))
}
