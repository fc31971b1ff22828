package unnamed

class VNodeApplier(root: Any?) : AbstractApplier<VNode>(root) {

    override fun insertBottomUp(index: Int, instance: VNode) {
        // Nothing to do: nodes are inserted top-down.
    }

    override fun insertTopDown(index: Int, instance: VNode) {
        toVNode(current).apply {
            val nodes = children
            val node = instance
            if (index < nodes.size) {
                nodes[index] = node
            } else {
                nodes.add(node)
            }
            // Every insert attaches the node to owner and invalidates the group.
            node.attach(owner)
            invalidate()
        }
    }

    override fun remove(index: Int, count: Int) {
        toVNode(current).apply {
            remove(index, count)
        }
    }

    override fun move(from: Int, to: Int, count: Int) {
        toVNode(current).apply {
            // Moving up: removing at from and inserting at to+i keeps block order; from 3, to 0,
            // count 2 puts items 3 and 4 at 0 and 1.
            if (from > to) {
                for (i in 0 until count) {
                    children.add(to + i, children.removeAt(from))
                }
            } else {
                // "to" is one item after the end to support insert semantics after remove. This means
                // if we are moving down "to" is one after the last inserted item. When we removeAt we
                // are implicitly moving the indices over to fill gaps so we can just repeat without
                // changing to.
                for (i in 0 until count) {
                    // A B C D with from 0, to 3, count 2 gives B C A D, then C A B D.
                    children.add(to - 1, children.removeAt(from))
                }
            }
            invalidate()
        }
    }

    override fun onClear() {
        toVNode(root).apply {
            // Removes every child of root.
            remove(0, children.size)
        }
    }

    companion object {
        @JvmStatic
        fun toVNode(lb: VNode): GroupVNode {
            // Throws IllegalStateException when the node is not a GroupVNode.
            check(lb is GroupVNode) { "Cannot only insert VNode into Group" }
            return lb
        }
    }
}
