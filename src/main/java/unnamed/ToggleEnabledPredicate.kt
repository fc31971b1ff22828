/*
 * Predicate that is true when a node's semantics configuration merges its descendants and includes
 * a click action.
 */
package unnamed

object ToggleEnabledPredicate {
    val shared = { layoutNode: LayoutNode ->
        layoutNode.semanticsConfiguration()?.takeIf { it.isMergingDescendants && it.contains(SemanticsKeys.clickAction) } != null
    }
}
