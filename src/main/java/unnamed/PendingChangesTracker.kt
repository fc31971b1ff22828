/*
 * Collects added, removed and changed items, each in insertion order, and asks the listener to
 * apply them once per batch, handing it the applier.
 */
package unnamed

import java.util.LinkedHashSet

class PendingChangesTracker(private val onRequestApplyChangesListener: (() -> Unit) -> Unit) {
    val addedSet = LinkedHashSet<Any>()
    val removedSet = LinkedHashSet<Any>()
    val changedSet = LinkedHashSet<Any>()
    private val applier = Applier(this)

    /**
     * A value already in the set is ignored and triggers no request.
     */
    fun addToSet(set: LinkedHashSet<Any>, value: Any) {
        if (set.add(value)) {
            onRequestApplyChanges()
        }
    }

    private fun onRequestApplyChanges() {
        val totalPending = addedSet.size + removedSet.size + changedSet.size
        // A total of 1 right after a successful add means all three sets were empty before, so
        // only the first change of a batch calls the listener.
        if (totalPending == 1) {
            onRequestApplyChangesListener(applier)
        }
    }
}
