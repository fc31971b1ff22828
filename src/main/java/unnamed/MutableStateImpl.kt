/*
 * Holds a single value as a chain of snapshot records, so reads and writes go through the snapshot
 * system. The getter reads the record visible to the current snapshot. The setter writes an
 * overwritable record and then notifies. Merging accepts conflicting writes only when their values
 * are equivalent under the policy.
 */
package unnamed

open class MutableStateImpl<T>(value: T, override val policy: SnapshotMutationPolicy<T>) :
    StateObject,
    SnapshotMutableState<T> {
    /**
     * Head of the record chain, replaced by prependStateRecord.
     */
    var next: ValueRecord<T> = ValueRecord(value)

    override fun firstStateRecord(): StateRecord = next

    override fun prependStateRecord(value: StateRecord) {
        @Suppress("UNCHECKED_CAST")
        next = value as ValueRecord<T>
    }

    override fun mergeRecords(
        previous: StateRecord,
        current: StateRecord,
        applied: StateRecord
    ): StateRecord? {
        @Suppress("UNCHECKED_CAST")
        val previousRecord = previous as ValueRecord<T>
        @Suppress("UNCHECKED_CAST")
        val currentRecord = current as ValueRecord<T>
        @Suppress("UNCHECKED_CAST")
        val appliedRecord = applied as ValueRecord<T>
        // Concurrent writes merge only if they agree under the policy. Returning null rejects the
        // merge, and otherwise the current record is kept.
        if (!policy.equivalent(currentRecord.value, appliedRecord.value))
            return null
        return current
    }

    override var value: T
        get() = readable(next, this).value
        set(value) {
            val current = current(next)
            // Equivalent values skip the write, so no record is written and no write is notified.
            if (!policy.equivalent(current.value, value)) {
                val record = next
                // The record is obtained and assigned under snapshotLock, and notifyWrite runs
                // after the lock is released.
                val snapshot = synchronized(snapshotLock) {
                    val snapshot = currentSnapshot()
                    overwritableRecord(record, this, snapshot, current).value = value
                    snapshot
                }
                notifyWrite(snapshot, this)
            }
        }

    override fun toString(): String =
        "MutableState(value=${current(next).value})@${hashCode()}"

    /**
     * Stores one value per snapshot record. assign copies another record's value, and create makes
     * a new record with the same value.
     */
    class ValueRecord<T>(var value: T) : StateRecord() {

        override fun assign(value: StateRecord) {
            @Suppress("UNCHECKED_CAST")
            this.value = (value as ValueRecord<T>).value
        }

        override fun create(): StateRecord = ValueRecord(value)
    }
}
