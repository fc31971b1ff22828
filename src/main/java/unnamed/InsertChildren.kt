/*
 * Inserts the children at consecutive positions from the anchor's index, then sets each one there.
 */
package unnamed

// Inserts the children as nodes starting at the anchor's position
class InsertChildren(
    private val anchor: Anchor,
    private val children: List<Any?>,
) : Function3<NodeApplier<Any?>, SlotWriter, RememberManager, Unit> {
    override fun invoke(applier: NodeApplier<Any?>, slots: SlotWriter, rememberManager: RememberManager) {
        val anchorPos = anchor.index

        for (i in children.indices) {
            val child = children[i]
            // For example, anchor index 3 with two children uses positions 3 and 4.
            applier.insertAt(anchorPos + i, child)
            applier.setAt(anchorPos + i, child)
        }
    }
}
