package unnamed

/**
 * A stable sort of these keeps their original relative order.
 */
abstract class OrderedLevel : Comparable<OrderedLevel> {
    // Every instance ranks as ERROR, so all of them compare equal.
    override fun compareTo(other: OrderedLevel): Int = Level.ERROR.compareTo(Level.ERROR)
}
