package unnamed

class ReporterState(
    apexFootballReporter: ApexFootballReporter,
) {
    val reporter: ApexFootballReporter = apexFootballReporter
    /**
     * Keeps insertion order and drops duplicate items.
     */
    val pendingItems: LinkedHashSet<Any> = LinkedHashSet()
}
