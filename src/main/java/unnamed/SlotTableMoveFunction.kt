package unnamed

@Suppress("RedundantModalityModifier")
class SlotTableMoveFunction(val holder: Anchor, val group: SlotGroup)
    : Lambda(3), TriFunction<NodeApplier<Any?>, ReadOnlyList2, IdentitySentinel, Unit> {

    override final fun apply(applier: NodeApplier<Any?>, slots: ReadOnlyList2, sentinel: IdentitySentinel) {
        val next = slots.anchorIndex(group)

        // The group must still lie ahead of the writer's current position.
        RuntimeChecks.check(slots.currentGroup < next)

        SlotTableHelper.insertParentGroups(slots, applier, next)

        // Find the nearest parent group that is a node.
        val currentParent = slots.currentGroup
        var parent = slots.parent
        // If no ancestor is a node, parent ends at -1 and counting starts from group 0.
        while (parent >= 0 && !ArrayUtils.isNode(slots.groups, slots.groupAddress(parent))) {
            parent = slots.parentOf(slots.groups, parent)
        }

        // Count the nodes that come before the current group inside that node parent.
        var index = parent + 1
        var nodeIndex = 0
        while (index < currentParent) {
            if (slots.isInGroup(currentParent, index)) {
                // An enclosing node group resets the count, because positions are counted inside
                // the nearest node.
                if (ArrayUtils.isNode(slots.groups, slots.groupAddress(index))) nodeIndex = 0
                index++
            } else {
                // A sibling before the group adds one if it is a node, otherwise the nodes it
                // holds; the whole sibling is then skipped.
                nodeIndex += if (ArrayUtils.isNode(slots.groups, slots.groupAddress(index))) 1 else
                    ArrayUtils.nodeCount(slots.groups, slots.groupAddress(index))
                index += slots.groupSize(index)
            }
        }

        // Move the writer forward to the group, entering the groups that contain it.
        while (slots.currentGroup < next) {
            if (slots.isInGroup(next, slots.currentGroup)) {
                // Holds the current group index, not a node index.
                val nodeIndexRestore = slots.currentGroup
                if (nodeIndexRestore < slots.currentGroupEnd &&
                        ArrayUtils.isNode(slots.groups, slots.groupAddress(nodeIndexRestore))) {
                    val nodeMovableContentGroup = slots.groupAddress(slots.currentGroup)
                    // Descend the applier into the node that is entered
                    applier.down(if (ArrayUtils.isNode(slots.groups, nodeMovableContentGroup)) slots.slotValues[slots
                            .dataAddress(slots.dataIndex(slots.groups, nodeMovableContentGroup))] else null)
                    // Counting restarts inside the entered node.
                    nodeIndex = 0
                }
                slots.startGroup()
            } else {
                // The value returned for each skipped sibling is added to the count.
                nodeIndex += slots.skipGroup()
            }
        }

        // The walk must stop exactly on the group; landing past it fails here.
        RuntimeChecks.check(slots.currentGroup == next)

        // Report the number of nodes that precede the group.
        holder.value = nodeIndex
    }
}
