/*
 * Snapshot wrapper that adds a merged read observer while delegating id, validity, read-only
 * state, initialization and modification records to current(). current() is the parent when one
 * was given, or else the global snapshot at the moment of each call. Nested snapshots are taken
 * from current() and wrapped with an observer merged from this one.
 */
package unnamed

class ObserverSnapshot(
    val parent: SnapshotRef?,
    function: ((Any?) -> Unit)?,
    val propagateToParent: Boolean
) : SnapshotRef(0, SnapshotId.EMPTY) {
    val readOnly = false
    override val readObserver: ((Any?) -> Unit)?

    init {
        // The observer is merged once at construction, so later changes to the parent's or the
        // global snapshot's readObserver are not picked up.
        val parentObserver = parent?.readObserver ?: currentGlobalSnapshot.get().readObserver
        readObserver = mergedObserver(function, parentObserver, false)
    }

    override fun dispose() {
        disposed = true
        // Without propagateToParent, only this wrapper is marked disposed and the parent stays
        // alive.
        if (propagateToParent) {
            parent?.dispose()
        }
    }

    /**
     * Each delegated member re-reads current(), so without a parent it follows whichever global
     * snapshot is current when it is called.
     */
    override val id get() = current().id
    override val invalid get() = current().invalid
    override val isReadOnly get() = current().isReadOnly
    override val writeObserver: ((Any?) -> Unit)? get() = null
    override fun nestedActivated(snapshot: SnapshotRef) {
        unsupported()
    }
    override fun nestedDeactivated(snapshot: SnapshotRef) {
        unsupported()
    }
    override fun notifyInitialized() = current().notifyInitialized()
    override fun recordModified(state: StateRecord) = current().recordModified(state)

    override fun takeNestedSnapshot(function: ((Any?) -> Unit)?): SnapshotRef {
        val observer = mergedObserver(function, readObserver, true)
        // Since readOnly is false, the nested snapshot is taken from current() with no observer
        // and then wrapped together with the merged observer.
        return if (!readOnly) wrapSnapshot(current().takeNestedSnapshot(null), observer, true)
        else current().takeNestedSnapshot(observer)
    }

    fun current(): SnapshotRef = parent ?: currentGlobalSnapshot.get()
}
