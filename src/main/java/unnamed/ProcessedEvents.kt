package unnamed

/**
 * Event batches waiting to be sent, newest first, for the event ids the app tracks ([included]) less
 * those it never sends ([excluded]). CaseRunnable 4 adds a batch; every sixth batch clears the list.
 */
object ProcessedEvents {
    val included: MutableSet<Int?> = HashSet()
    val excluded: MutableSet<Int?> = HashSet()

    /** How many batches were added since the list was last cleared. */
    var batchCount = 0

    private val pending = ArrayList<Any?>()

    fun pendingList(): MutableList<Any?> = pending
}
