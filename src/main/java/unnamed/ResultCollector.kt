/*
 * Appends each value it is invoked with to the list, returning null.
 */
package unnamed

internal class ResultCollector<T : Any>(val items: MutableList<T>) : Function1<T, Unit?> {
    override fun invoke(it: T): Unit? {
        items.add(it)
        return null
    }
}
