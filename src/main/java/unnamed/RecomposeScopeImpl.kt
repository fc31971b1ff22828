/*
 * Holds a recompose scope's state: a flag bitfield, its owner, anchor, composable lambda, tracked
 * instances and derived-value dependencies. Invalidation is passed to the owner. With no owner,
 * invalidate does nothing and invalidateWith reports IGNORED. OwnerUpdater moves scopes found at
 * slot-table anchors to a new owner.
 */
package unnamed

internal class RecomposeScopeImpl(owner: RecomposeOwner?) : ScopeUnit {
    var flags: Int = 0

    var owner: RecomposeOwner? = owner
        /**
         * The setter is private, so only this class and its nested OwnerUpdater can change the
         * owner.
         */
        private set

    internal var anchor: Anchor? = null

    internal var composable: ((Composer, Int) -> Unit)? = null

    var index: Int = 0

    internal var trackedInstances: IdentityArrayIntMap? = null

    internal var dependencies: IdentityArrayMap<DerivedValue<*>, Any?>? = null

    var skipped: Boolean
        get() = flags and 0x20 != 0
        set(value) {
            // Sets or clears only bit 0x20 and keeps the other bits; flags 0x03 set to true become
            // 0x23.
            flags = if (value) flags or 0x20 else flags and 0x20.inv()
        }

    override fun invalidate() {
        owner?.invalidate(this, null)
    }

    /**
     * Returns [InvalidationResult.IGNORED] when the scope has no owner.
     */
    fun invalidateWith(value: Any?) =
        owner?.invalidate(this, value) ?: InvalidationResult.IGNORED

    /**
     * Points every scope stored at the given anchors to a new owner.
     */
    internal object OwnerUpdater {
        fun reassignOwners(slots: ReadOnlyList, anchors: List<Anchor>, newOwner: RecomposeOwner) {
            if (anchors.isNotEmpty()) {
                for (n in anchors.indices) {
                    val anchor = anchors[n]
                    // Resolves the anchor to its current group index, then to the first data slot
                    // of that group.
                    val groupIndex = slots.anchorIndex(anchor)
                    val groupStart = slots.groupStart(groupIndex)
                    val slotIndex = slots.dataIndex(slots.groups, groupStart)
                    val slotEnd = slots.groupEnd(slots.groups, slots.groupStart(groupIndex + 1))
                    // Only the group's first slot is checked; a group with no slots yields
                    // Composer.Empty, so the cast below fails and nothing changes.
                    val finalSlot = if (slotIndex < slotEnd) slots.slots[slots.slotIndex(slotIndex)] else Composer.Empty
                    (finalSlot as? RecomposeScopeImpl)?.owner = newOwner
                }
            }
        }
    }
}
