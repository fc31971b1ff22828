package unnamed

/** An action queued to run later. */
fun interface ScheduledAction {
    fun execute()
}
