/*
 * Implements entry-set membership and removal by looking entries up in the backing map of a
 * MapBuilderEntrySet, so both operations follow the map's current contents.
 */
package unnamed

abstract class AbstractMapEntrySet<E : Map.Entry<K, V>, K, V> : EntrySetBase<E>() {

    @Suppress("UNCHECKED_CAST")
    final override operator fun contains(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false
        // Entries are looked up in the map behind the entry set.
        val map = (this as MapBuilderEntrySet<K, V>).map
        val key = element.key
        val value = element.value

        val entryValue = map[key]
        // A null lookup means either a missing key or a key mapped to null, so containsKey settles
        // it: entry (k, null) matches only if k is present.
        return if (entryValue != null) entryValue == value else value == null && map.containsKey(key)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun remove(element: E): Boolean {
        if (element !is Map.Entry<*, *>) return false

        return (this as MapBuilderEntrySet<K, V>).map.remove(element.key, element.value)
    }
}
