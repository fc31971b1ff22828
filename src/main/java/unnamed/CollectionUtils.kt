package unnamed

import java.util.function.Consumer

object CollectionUtils {
    /** Runs the action on each item, in the collection's order. */
    @JvmStatic
    fun <T> forEach(items: Iterable<T>, action: Consumer<in T>) {
        for (item in items) action.accept(item)
    }
}
