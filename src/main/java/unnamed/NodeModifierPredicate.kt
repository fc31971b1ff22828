/*
 * Matches layout nodes whose nodes collection reports has(8).
 */
package unnamed

internal object NodeModifierPredicate : Function1<LayoutNodeRef, Boolean> {
    override fun invoke(node: LayoutNodeRef): Boolean {
        return node.nodes.has(8)
    }
}
