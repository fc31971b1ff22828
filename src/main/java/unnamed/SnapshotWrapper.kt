/*
 * Forwards a snapshot's identity, write count, invalid set, records and apply to a parent
 * snapshot, or with no parent to whichever global snapshot is current when each member is read.
 * Only the read and write observers belong to this object, and they are merged at construction
 * with those of the parent or the global snapshot current at that time. Nested and mutable
 * snapshots are taken from the delegate and, unless readOnly is set, wrapped again so the merged
 * observers stay attached. recordRead, recordWrite, reuseRecord, setId and setInvalid are not
 * supported.
 */
package unnamed

class SnapshotWrapper(
    val parent: Snapshot?,
    readFn: ((Any) -> Unit)?,
    writeFn: ((Any) -> Unit)?,
    val readOnly: Boolean,
    val propagateToParent: Boolean
) : Snapshot(
    0,
    SnapshotId.INITIAL_ID,
    mergedReadObserver(readFn, parent?.readObserver ?: currentGlobalSnapshot.get().readObserver, readOnly),
    mergedWriteObserver(writeFn, parent?.writeObserver ?: currentGlobalSnapshot.get().writeObserver)
) {
    override val writeCount: Int
        get() = parentOrCurrent.writeCount

    override val id: SnapshotId
        get() = parentOrCurrent.id

    override val hasPendingChanges: Boolean
        get() = parentOrCurrent.hasPendingChanges

    override val lowestId: Int
        get() = parentOrCurrent.lowestId

    override fun recordRead(snapshot: SnapshotRef) {
        unsupported()
    }

    override fun recordWrite(snapshot: SnapshotRef) {
        unsupported()
    }

    override fun dispose() {
        disposed = true
        // Only this wrapper is marked disposed unless propagateToParent is true. In that case the
        // parent is disposed as well.
        if (propagateToParent) parent?.dispose()
    }

    override fun apply() = parentOrCurrent.apply()

    override fun releaseRecord(state: StateRecord) = parentOrCurrent.releaseRecord(state)

    override fun reuseRecord(records: StateRecordRef<StateRecord>?) {
        unsupported()
    }

    override fun setId(i: Int) {
        unsupported()
    }

    override fun setInvalid(value: SnapshotId) {
        unsupported()
    }

    override fun setWriteCount(i: Int) = parentOrCurrent.setWriteCount(i)

    override fun takeNestedSnapshot(readFn: ((Any) -> Unit)?, writeFn: ((Any) -> Unit)?): Snapshot {
        val thisReadObserver = mergedReadObserver(readFn, readObserver, true)
        val thisWriteObserver = mergedWriteObserver(writeFn, writeObserver)
        return if (!readOnly) {
            // The delegate's nested snapshot receives only the write observer. The new wrapper
            // carries both merged observers and, with propagateToParent set, disposes that nested
            // snapshot when it is disposed itself.
            val parent = parentOrCurrent.takeNestedSnapshot(null, thisWriteObserver)
            SnapshotWrapper(
                parent = parent,
                readFn = thisReadObserver,
                writeFn = thisWriteObserver,
                readOnly = false,
                propagateToParent = true
            )
        } else {
            parentOrCurrent.takeNestedSnapshot(thisReadObserver, thisWriteObserver)
        }
    }

    override fun takeMutableSnapshot(readFn: ((Any) -> Unit)?) =
        mergedReadObserver(readFn, readObserver, true).let { thisReadObserver ->
            if (!readOnly) {
                parentOrCurrent.takeMutableSnapshot(null)
                    .wrapSnapshotRef(thisReadObserver, true)
            } else {
                parentOrCurrent.takeMutableSnapshot(thisReadObserver)
            }
        }

    override val invalid: SnapshotIdSet
        get() = parentOrCurrent.invalid

    override val firstRecord: StateRecordRef<StateRecord>?
        get() = parentOrCurrent.firstRecord

    val parentOrCurrent: Snapshot
        get() = parent ?: currentGlobalSnapshot.get()
}
