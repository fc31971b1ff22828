package unnamed

/**
 * Maintains a set of [LayoutNode]s, ordered by an [ItemComparator].
 */
internal class DepthSortedNodeSet {
    /**
     * Ordering comes from ItemComparator. With debug checks on, a node's depth must stay fixed
     * while it is in the set.
     */
    private val nodes = ComparatorTreeSet<LayoutNode>(ItemComparator())

    /**
     * Enables extra, extensive checks in this set
     */
    val debugChecksEnabled = false

    /**
     * This is a debugging map where the key is the [LayoutNode] and the value
     * is the known original depth. We use this to check that the depth of nodes
     * within the set does not change.
     */
    private val nodeDepthMap = lazy(LazyThreadSafetyMode.NONE) { mutableMapOf<LayoutNode, Int>() }

    /**
     * Returns whether the given [node] is in the set.
     */
    operator fun contains(node: LayoutNode): Boolean {
        val result = nodes.contains(node)
        if (debugChecksEnabled) {
            check(result == nodeDepthMap.value.containsKey(node))
        }
        return result
    }

    /**
     * Add the given [node] to the set.
     */
    fun add(node: LayoutNode) {
        // Only attached nodes may be added, otherwise IllegalStateException is thrown.
        check(node.isAttached())
        // Re-adding a node already recorded requires the same depth it had when first added.
        if (debugChecksEnabled) {
            val original = nodeDepthMap.value[node]
            if (original == null) {
                nodeDepthMap.value[node] = node.depth
            } else {
                check(original == node.depth)
            }
        }
        nodes.add(node)
    }

    /**
     * Removes [node] from the set.
     */
    fun remove(node: LayoutNode): Boolean {
        // A node must be removed while still attached, so removal has to come before detaching.
        check(node.isAttached())
        val result = nodes.remove(node)
        if (debugChecksEnabled) {
            // The debug entry is dropped whether or not the node was found. A miss must have had
            // no entry either.
            val originalDepth = nodeDepthMap.value.remove(node)
            if (result) {
                check(originalDepth == node.depth)
            } else {
                check(originalDepth == null)
            }
        }
        return result
    }

    override fun toString(): String = nodes.toString()
}
