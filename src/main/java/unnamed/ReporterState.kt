package unnamed

class ReporterState(
    apexFootballReporter: ApexFootballCallbacks,
) {
    val reporter: ApexFootballCallbacks = apexFootballReporter
    /**
     * Keeps insertion order and drops duplicate items.
     */
    val pendingItems: LinkedHashSet<Any> = LinkedHashSet()

    /** The reporting tab of the list (null: the list's own page). */
    data class State(val tab: String? = null)

    val state = kotlinx.coroutines.flow.MutableStateFlow(State())

    /** Queues an event (a row or prompt shown or tapped) for the reporter. */
    fun emitEvent(event: Any) {
        pendingItems.add(event)
    }
}
