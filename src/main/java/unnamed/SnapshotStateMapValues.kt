/*
 * Presents the values of a SnapshotStateMap as a mutable collection whose removals write through
 * to the map. Lookups scan the map's values, and remove deletes one entry by value. removeAll and
 * retainAll first read the current map and its modification count under the ox8.a lock. They then
 * build a new map and install it only if that count is unchanged; otherwise they start again. add
 * and addAll hand off to ox8.a().
 */
package unnamed

class SnapshotStateMapValues<K, V>(map: SnapshotStateMap<K, V>) :
    cx8<K, V, V>(map) {

    override fun add(element: V): Boolean = ox8.a()

    override fun addAll(elements: Collection<V>): Boolean = ox8.a()

    override fun contains(element: V): Boolean {
        return a.containsValue(element)
    }

    override fun containsAll(elements: Collection<V>): Boolean {
        // Each element costs a scan of the map's values, so the check grows with both sizes; an
        // empty elements collection gives true.
        return elements.all { a.containsValue(it) }
    }

    override fun iterator(): MutableIterator<V> {
        val map = a
        return a39(map, map.d().c.entries.iterator())
    }

    override fun remove(element: V): Boolean {
        val map = a
        // Only the first matching entry goes: with {1→a, 3→a}, remove(a) deletes one key and keeps
        // the other.
        val entryFound = map.entries.firstOrNull { it.value == element }
        if (entryFound != null) {
            map.remove(entryFound.key)
            return true
        }
        return false
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        // Copying to a set makes each per-entry membership check constant time. Example: {1→a,
        // 2→b, 3→a} with removeAll([a]) leaves {2→b} and returns true.
        val elementsToRemove = elements.toSet()
        val map = a
        var changed = false
        // Retries until no other write changed the record between reading and writing it
        do {
            val (oldMap, currentModification) = synchronized(ox8.a) {
                val first = map.a as SnapshotStateMap.StateMapStateRecord<K, V>
                val firstPointer = xw8.i(first)
                firstPointer.c to firstPointer.d
            }
            val mapBuilder = oldMap!!.g()
            for (entry in map.entries) {
                if (entry.value in elementsToRemove) {
                    mapBuilder.remove(entry.key)
                    changed = true
                }
            }
            val newMap = mapBuilder.build()
            if (newMap == oldMap) {
                // Nothing matched, as with an empty elements collection, so no record is written.
                return changed
            }
            val previous = map.a as SnapshotStateMap.StateMapStateRecord<K, V>
            var succeeded = true
            val snapshot = synchronized(xw8.c) {
                val currentSnapshot = xw8.j()
                val newMod = xw8.w(previous, map, currentSnapshot) as SnapshotStateMap.StateMapStateRecord<K, V>
                synchronized(ox8.a) {
                    // The write lands only if no other change moved the count since it was read;
                    // otherwise the loop repeats from a fresh read.
                    if (newMod.d == currentModification) {
                        newMod.c(newMap)
                        newMod.d++
                    } else {
                        succeeded = false
                    }
                }
                currentSnapshot
            }
            xw8.n(snapshot, map)
        } while (!succeeded)
        return changed
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        val elementsToRetain = elements.toSet()
        val map = a
        var changed = false
        // Retries until no other write changed the record between reading and writing it
        do {
            val (oldMap, currentModification) = synchronized(ox8.a) {
                val first = map.a as SnapshotStateMap.StateMapStateRecord<K, V>
                val firstPointer = xw8.i(first)
                firstPointer.c to firstPointer.d
            }
            val mapBuilder = oldMap!!.g()
            for (entry in map.entries) {
                // Drops every entry whose value is not listed: retainAll([]) empties the map, and
                // {1→a, 2→b} with retainAll([a]) leaves {1→a}.
                if (entry.value !in elementsToRetain) {
                    mapBuilder.remove(entry.key)
                    changed = true
                }
            }
            val newMap = mapBuilder.build()
            if (newMap == oldMap) {
                return changed
            }
            val previous = map.a as SnapshotStateMap.StateMapStateRecord<K, V>
            var succeeded = true
            val snapshot = synchronized(xw8.c) {
                val currentSnapshot = xw8.j()
                val newMod = xw8.w(previous, map, currentSnapshot) as SnapshotStateMap.StateMapStateRecord<K, V>
                synchronized(ox8.a) {
                    if (newMod.d == currentModification) {
                        newMod.c(newMap)
                        newMod.d++
                    } else {
                        succeeded = false
                    }
                }
                currentSnapshot
            }
            xw8.n(snapshot, map)
        } while (!succeeded)
        return changed
    }
}
