/*
 * Batches modifier-local invalidations until the owner finishes applying changes, then notifies
 * affected observer nodes once. scheduleInvalidation registers one end-of-apply listener per
 * batch. That listener searches below each queued layout-node head and each queued modifier for
 * observers that read the paired key. It then empties the queues and calls
 * updateModifierLocalConsumer on the collected set.
 */
package unnamed

import androidx.compose.ui.e.c

class DirtyNodeTracker(private val owner: Owner) {
    /**
     * Stays set while a listener is pending, so repeated calls before the apply ends register only
     * one listener. It is reset at the start of the listener so the next call schedules a new
     * batch.
     */
    private var scheduled = false

    /**
     * Entry i here pairs with entry i of pendingKeys, and the same pairing holds for the layout
     * vectors, so each pair must be appended and cleared together.
     */
    private val pendingModifiers = MutableVector<ObserverModifierNode>(arrayOfNulls(16))
    private val pendingKeys = MutableVector<ModifierLocalKey<*>>(arrayOfNulls(16))

    private val pendingLayoutNodes = MutableVector<LayoutNode>(arrayOfNulls(16))
    private val pendingLayoutKeys = MutableVector<ModifierLocalKey<*>>(arrayOfNulls(16))

    fun scheduleInvalidation() {
        if (!scheduled) {
            scheduled = true
            owner.registerOnEndApplyChangesListener {
                scheduled = false
                // This is a set so that a node reached through several queued keys is updated only
                // once.
                val uniqueNodesToInvalidate = hashSetOf<ObserverModifierNode>()
                pendingLayoutNodes.forEachIndexed { index, layoutNode ->
                    val head = layoutNode.nodes.head
                    if (head.P) {
                        sourceOfModifierLocal(head, pendingLayoutKeys[index], uniqueNodesToInvalidate)
                    }
                }
                pendingLayoutNodes.clear()
                pendingLayoutKeys.clear()

                pendingModifiers.forEachIndexed { index, node ->
                    if (node.P) {
                        sourceOfModifierLocal(node, pendingKeys[index], uniqueNodesToInvalidate)
                    }
                }
                pendingModifiers.clear()
                pendingKeys.clear()

                // Updates run only after both queues have been drained and cleared.
                uniqueNodesToInvalidate.forEach { it.updateModifierLocalConsumer() }
            }
        }
    }

    companion object {
        /**
         * Runs a depth-first search with an explicit stack, starting below node.a_4. It adds
         * observers whose element is a MutableStateObserver and whose readValues contain key. A
         * node that provides key ends its branch.
         */
        private fun sourceOfModifierLocal(
            node: c,
            key: ModifierLocalKey<*>,
            set: HashSet<ObserverModifierNode>
        ) {
            // Throws IllegalStateException when node.a_4 does not have the P flag set.
            check(node.a_4.P) {
                "visitSubtreeIf called on an unattached node"
            }
            val stack = MutableVector<c>(arrayOfNulls(16))
            val child = node.a_4
            val firstChild = child.f_2
            // The search starts from the f_2 link of a_4, or from its layout-node children when
            // that link is null.
            if (firstChild == null) {
                stack.addLayoutNodeChildren(child)
            } else {
                stack.add(firstChild)
            }
            outer@ while (stack.isNotEmpty()) {
                val curChild = stack.removeAt(stack.size - 1)
                // if we have an aggregated child mask and it doesn't contain the
                // capability, then early return. None of our children will have our
                // capability.
                if (curChild.d and 0x20 == 0) {
                    // When the d mask of curChild lacks bit 0x20, its own chain is skipped and
                    // only its layout children are pushed.
                    stack.addLayoutNodeChildren(curChild)
                    continue
                }
                var node: c? = curChild
                while (node != null) {
                    // if this node has our capability bit set, then it contains our modifier. visit it.
                    if (node.c and 0x20 != 0) {
                        var item: c? = node
                        var mutableVector: MutableVector<c>? = null
                        while (item != null) {
                            if (item is ModifierLocalModifierNode) {
                                if (item is ObserverModifierNode && item.element is MutableStateObserver && item.readValues.contains(key)) {
                                    set.add(item)
                                }
                                // Stop searching any further if other LocalModifiers are found
                                if (item.providedValues.contains(key))
                                    // Jumping to the outer loop also skips pushing the layout
                                    // children of curChild, so nothing beneath a provider of the
                                    // same key is searched.
                                    continue@outer
                            } else if (item.c and 0x20 != 0 && item is DelegatingNode) {
                                // Delegates with bit 0x20 are counted. A single one is followed in
                                // place without allocating, while several go onto a local stack.
                                // Example: delegates A, B and C with A and C flagged give count 2
                                // and stack [A, C], and C is popped first.
                                var count = 0
                                var child: c? = item.delegate
                                while (child != null) {
                                    if (child.c and 0x20 != 0) {
                                        count++
                                        if (count == 1) {
                                            item = child
                                        } else {
                                            if (mutableVector == null) {
                                                mutableVector = MutableVector(arrayOfNulls(16))
                                            }
                                            if (item != null) {
                                                mutableVector.add(item)
                                                item = null
                                            }
                                            mutableVector.add(child)
                                        }
                                    }
                                    child = child.f_2
                                }
                                if (count == 1) continue
                            }
                            item = mutableVector.pop()
                        }
                    }
                    node = node.f_2
                }
                // After the f_2 chain, the search descends into the layout children of curChild.
                stack.addLayoutNodeChildren(curChild)
            }
        }
    }
}
