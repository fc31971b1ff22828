package unnamed

class ReporterState(
    apexFootballReporter: ApexFootballCallbacks,
) {
    val reporter: ApexFootballCallbacks = apexFootballReporter
    /**
     * Keeps insertion order and drops duplicate items.
     */
    val pendingItems: LinkedHashSet<Any> = LinkedHashSet()
}
