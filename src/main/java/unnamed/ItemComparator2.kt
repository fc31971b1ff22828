package unnamed

/**
 * Orders layout nodes by y and breaks ties with hashCode, so distinct nodes seldom compare equal.
 */
class ItemComparator2(): Comparator<LayoutNode> {
    override fun compare(l1: LayoutNode, l2: LayoutNode): Int {
        val comparison = l1.y.compareTo(l2.y)
        return if (comparison != 0) comparison
        else l1.hashCode().compareTo(l2.hashCode())
    }
}
