/*
 * Converts a map's entries into a list of key-value pairs in the map's iteration order, exposed as
 * a static extension function through the companion object.
 */
package unnamed

import kotlin.Pair

open class MapToPairs : MapExtensionsBase(0) {
    companion object {
        @JvmStatic
        fun <K, V> Map<out K, V>.toPairs(): List<Pair<K, V>> {
            val size: Int = this.size
            return when {
                // An empty map returns an empty list without creating an iterator.
                size == 0 -> return emptyList()
                else -> {
                    val iterator: Iterator<Map.Entry<K, V>> =
                        entries.iterator()
                    // Covers an iterator that yields no entries even though size was nonzero.
                    if (!iterator.hasNext()) {
                        return emptyList()
                    }
                    val first: Map.Entry<K, V> = iterator.next()
                    // A single entry yields a one-element list instead of a sized ArrayList.
                    if (!iterator.hasNext()) {
                        return listOf(Pair(first.key, first.value))
                    }
                    // With two or more entries, the list is presized to the map's size, and the
                    // first entry and then each remaining one are appended in order.
                    return ArrayList<Pair<K, V>>(
                        size
                    ).also {
                        it.add(Pair(first.key, first.value))
                        do {
                            val next: Map.Entry<K, V> = iterator.next()
                            it.add(Pair(next.key, next.value))
                        } while (iterator.hasNext())
                    }
                }
            }
        }
    }
}
