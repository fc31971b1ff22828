/*
 * Represents a snapshot that only reads state: it has no write observer, and any recorded write
 * throws. It counts its open holders, starting at one for itself. addOpen raises the count, and
 * removeOpen and dispose lower it. The snapshot is released when the count reaches zero.
 */
package unnamed

class ReadOnlySnapshot(
    id: Int,
    invalid: SnapshotIdSet,
    override val readObserver: ((Any) -> Unit)?
) : SnapshotRef(id, invalid) {
    var openCount = 1

    override val writeObserver: ((Any) -> Unit)?
        get() = null

    override val readOnly: Boolean
        get() = true

    override fun addOpen(snapshot: SnapshotRef) {
        openCount++
    }

    override fun removeOpen(snapshot: SnapshotRef) {
        // Once nothing holds this snapshot open it is released.
        if (--openCount == 0) release()
    }

    override fun markRead() {}

    override fun recordWrite(state: StateRecord) {
        throw IllegalStateException("Cannot modify a state object in a read-only snapshot".toString())
    }

    /**
     * The nested snapshot shares this id and invalid set, and validateOpen runs before it is
     * built.
     */
    override fun takeNested(readObserver: ((Any) -> Unit)?): SnapshotRef {
        validateOpen(this)
        return NestedReadOnlySnapshot(id, invalid, readObserver, this)
    }

    override fun dispose() {
        // The disposed check keeps a second dispose from lowering openCount again.
        if (!disposed) {
            removeOpen(this)
            super.dispose()
        }
    }
}
