package unnamed

/**
 * Base class for timed items.
 *
 * @property name  The item name.
 */
abstract class TimedItem(val name: String, val flag: Boolean) {
    var owner: TimedItemOwner? = null

    /**
     * Holds -1 until a value is assigned.
     */
    var timestamp = -1L

    abstract val timeValue: Long

    /**
     * Final, so every subclass prints just its name.
     */
    final override fun toString() = name
}
