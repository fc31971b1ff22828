/*
 * A predicate that accepts a text node only if its style is a TextStyle.
 */
package unnamed

object HasTextStyleFilter : (TextNode) -> Boolean {
    override fun invoke(node: TextNode): Boolean {
        return node.style is TextStyle
    }
}
