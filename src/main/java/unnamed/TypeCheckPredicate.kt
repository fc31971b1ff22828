package unnamed

object TypeCheckPredicate : (TextNode) -> Boolean {

    /**
     * The type argument is erased, so a BlockNode of any type matches.
     */
    override fun invoke(node: TextNode) = node is BlockNode<*>
}
