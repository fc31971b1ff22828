/*
 * Sorts tracked layout nodes into pinned and other sets; an unpinned node already held in the
 * pinned set is not added to otherNodes.
 */
package unnamed

class NodeSelectionTracker {

    private val pinnedNodes = DepthSortedNodeSet()
    private val otherNodes = DepthSortedNodeSet()

    fun track(node: LayoutNode, pinned: Boolean) {
        when {
            pinned -> pinnedNodes.add(node)
            node !in pinnedNodes -> otherNodes.add(node)
        }
    }
}
