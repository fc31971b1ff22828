/*
 * Read-only snapshot nested under a parent SnapshotRef, using the id and invalid set it is given
 * and registering with the parent on creation. Reads go to its own observer and to the parent's,
 * combined when both exist. There is no write observer, and any write raises an error. It cannot
 * hold nested snapshots itself; nesting further creates a sibling under the same parent.
 */
package unnamed

internal class NestedReadOnlySnapshot(
    id: Int,
    invalid: SnapshotIdSet,
    private val onReadonlyStateObjectRead: ((Any) -> Unit)?,
    private val parent: SnapshotRef
) : SnapshotRef(id, invalid) {
    init {
        parent.addNested(this)
    }

    override val readOnly: Boolean get() = true

    /**
     * Computed once at construction; when both exist, this snapshot's observer runs before the
     * parent's.
     */
    override val readObserver: ((Any) -> Unit)? =
        if (onReadonlyStateObjectRead == null) {
            parent.readObserver
        } else {
            val parentReadObserver = parent.readObserver
            if (parentReadObserver != null) {
                ComposedStateObserver(onReadonlyStateObjectRead, parentReadObserver)
            } else {
                onReadonlyStateObjectRead
            }
        }

    override val writeObserver: ((Any) -> Unit)? get() = null

    /**
     * The new snapshot gets the same parent, so nesting stays one level deep; the caller's
     * observer runs before this one's.
     */
    override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?): SnapshotRef =
        NestedReadOnlySnapshot(
            id,
            invalid,
            if (readObserver != null && onReadonlyStateObjectRead != null) {
                ComposedStateObserver(readObserver, onReadonlyStateObjectRead)
            } else {
                readObserver ?: onReadonlyStateObjectRead
            },
            parent
        )

    override fun addNested(snapshot: SnapshotRef) {
        SnapshotError.throwReadOnly()
    }

    override fun removeNested(snapshot: SnapshotRef) {
        SnapshotError.throwReadOnly()
    }

    override fun dispose() {
        if (!disposed) {
            // Closes only when its id differs from the parent's, then unregisters from the parent;
            // the disposed check makes repeat calls do nothing.
            if (id != parent.id) closeInternal()
            parent.removeNested(this)
            super.dispose()
        }
    }

    override fun notifyChanged() { }

    override fun writeError(state: StateRecord) {
        error("Cannot modify a state object in a read-only snapshot")
    }
}
