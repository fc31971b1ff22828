/*
 * Searches a LayoutNode's modifier node chain for semantics nodes. One search puts the coordinator
 * of the first semantics node it finds into a CoordinatorInfo, together with the layout node and
 * its outer coordinator. The other returns the first semantics node flagged as a selectable
 * scrollable container. findAncestor walks parent links upward and returns the nearest ancestor
 * that the predicate accepts.
 */
package unnamed

import androidx.compose.ui.Modifier

// Kind bit 8 marks semantics nodes. Both searches walk the node chain from its head,
// descending into delegates, until a matching semantics node is found.

fun createCoordinatorFor(layoutNode: LayoutNode, isVertical: Boolean): CoordinatorInfo {
    val head = layoutNode.nodes.head
    var found: SemanticsModifierNode? = null
    // The head's aggregate kind set covers the whole chain, so when the bit is clear the search is
    // skipped entirely.
    if ((head.aggregateChildKindSet and 8) != 0) {
        var entry: Modifier.Node? = head
        search@ while (entry != null) {
            if ((entry.kindSet and 8) != 0) {
                var node: Modifier.Node? = entry
                var stack: MutableVector<Modifier.Node>? = null
                while (node != null) {
                    if (node is SemanticsModifierNode) {
                        found = node
                        break@search
                    }
                    // A delegating node's delegates are linked through child. With exactly one
                    // matching delegate, the loop descends into it directly. With more than one,
                    // the current candidate and each further match are pushed on a stack. For
                    // example, delegates A (bit 8), B (no bit) and C (bit 8) leave A and C stacked
                    // and node null, so the traversal resumes from the stack.
                    if ((node.kindSet and 8) != 0 && node is DelegatingNode) {
                        var child = node.delegate
                        var count = 0
                        while (child != null) {
                            if ((child.kindSet and 8) != 0) {
                                count++
                                if (count == 1) {
                                    node = child
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                    }
                                    if (node != null) {
                                        stack.add(node)
                                        node = null
                                    }
                                    stack.add(child)
                                }
                            }
                            child = child.child
                        }
                        if (count == 1) continue
                    }
                    // This is reached when a node had zero or several matching delegates or could
                    // not be descended into, and the next candidate then comes from the stack.
                    node = stack.pop()
                }
            }
            // When no node below this entry carries bit 8, moving further down the chain cannot
            // find a match.
            if ((entry.aggregateChildKindSet and 8) == 0) break
            entry = entry.child
        }
    }

    // The non-null assertions throw when the chain holds no semantics node or when the layout node
    // has no outer coordinator.
    val coordinator = found!!.coordinator

    val owner = layoutNode.outerCoordinator!!

    return CoordinatorInfo(coordinator, isVertical, layoutNode, owner)
}

fun LayoutNode.findAncestor(
    selector: (LayoutNode) -> Boolean
): LayoutNode? {
    // The search starts at the parent, so the receiver itself is never tested, and it returns null
    // once it passes the root without a match.
    var ancestor = parent

    while (ancestor != null) {
        if (selector(ancestor)) return ancestor
        ancestor = ancestor.parent
    }

    return null
}

fun LayoutNode.findFirstSemanticsModifierNode(): SemanticsModifierNode? {
    val head = nodes.head
    var found: SemanticsModifierNode? = null
    if ((head.aggregateChildKindSet and 8) != 0) {
        var entry: Modifier.Node? = head
        search@ while (entry != null) {
            if ((entry.kindSet and 8) != 0) {
                var node: Modifier.Node? = entry
                var stack: MutableVector<Modifier.Node>? = null
                while (node != null) {
                    if (node is SemanticsModifierNode) {
                        if (node.isSelectableScrollableContainer) {
                            found = node
                            break@search
                        }
                    } else if ((node.kindSet and 8) != 0 && node is DelegatingNode) {
                        var child = node.delegate
                        var count = 0
                        while (child != null) {
                            if ((child.kindSet and 8) != 0) {
                                count++
                                if (count == 1) {
                                    node = child
                                } else {
                                    if (stack == null) {
                                        stack = MutableVector(arrayOfNulls<Modifier.Node>(16))
                                    }
                                    if (node != null) {
                                        stack.add(node)
                                        node = null
                                    }
                                    stack.add(child)
                                }
                            }
                            child = child.child
                        }
                        if (count == 1) continue
                    }
                    node = stack.pop()
                }
            }
            if ((entry.aggregateChildKindSet and 8) == 0) break
            entry = entry.child
        }
    }
    // The result is null when no semantics node in the chain has the flag.
    return found
}
