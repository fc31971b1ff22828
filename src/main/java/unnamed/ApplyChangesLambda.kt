/*
 * Removes the slot table's current group through the applier, then moves the slots past that
 * group's end.
 */
package unnamed

object ApplyChangesLambda : TriFunction<NodeApplier<*>, ReadOnlyList2, ChangeTracker, Unit> {
    override fun apply(applier: NodeApplier<*>, slots: ReadOnlyList2, tracker: ChangeTracker) {
        SlotTableOps.removeCurrentGroup(slots, applier, 0)
        slots.skipToGroupEnd()
    }
}
