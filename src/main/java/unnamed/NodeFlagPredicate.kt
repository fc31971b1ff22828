/*
 * Matches layout nodes whose config() is non-null and has flag set.
 */
package unnamed

internal object NodeFlagPredicate : Function1<LayoutNodeRef, Boolean> {
    override fun invoke(node: LayoutNodeRef): Boolean {
        val config = node.config()
        return config != null && config.flag
    }
}
