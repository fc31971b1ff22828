/*
 * True only if the node's config exists and is enabled.
 */
package unnamed

object BadgeVisiblePredicate : Function1<UiNode, Boolean> {
    override fun invoke(node: UiNode): Boolean =
        node.getConfig()?.enabled ?: false
}
