/*
 * A shared function object that clears a layout node's mark and leaves unmarked nodes untouched.
 */
package unnamed

class LayoutNodeResetter : Function1<LayoutNode, Unit> {
    companion object {
        val RESETTER = LayoutNodeResetter()
    }

    override fun invoke(layoutNode: LayoutNode) {
        if (layoutNode.isMarked()) {
            layoutNode.setMarked(false)
        }
    }
}
