package unnamed

/**
 * Map from objects to scopes.
 *
 * This map treats its keys differently: two keys are considered equal
 * if and only if their addresses are the same.
 * This allows storing objects that do not have
 * distinctly-defined [equals] function by using identity comparison.
 *
 * This map behaves like a mapping from keys to sets of scopes.
 * The keys are kept in [values], ordered by identity hash code through [indices];
 * the scopes of each key are kept in [scopeSets].
 */
class IdentityScopeMap<T : Any> {
    /** Number of keys */
    var size: Int = 0

    /** Slots of [values] and [scopeSets], sorted by the identity hash code of the values */
    var indices = IntArray(50) { it }

    /** Strong references to keys*/
    var values = arrayOfNulls<Any>(50)

    /** Scopes for the respective keys*/
    var scopeSets = arrayOfNulls<Function0Ref<T>>(50)

    /**
     * Associates the specified value with the specified scope in this map.
     * If the value previously was not associated with any scope sets,
     * the specified scope gets added to a newly created scope set.
     * Otherwise, the specified scope gets added to the scope set associated with
     * the specified value.
     */
    fun add(value: Any, scope: T) {
        val size = size
        val indices = indices
        val values = values
        val scopeSets = scopeSets

        // With an empty map, -1 turns into insertion position 0 below.
        var i = -1

        if (size > 0) {
            val index = findIndex(value)
            if (index >= 0) {
                get(index).add(scope)
                return
            }
            i = index
        }

        // Turns findIndex's -(insertion + 1) back into the insertion position.
        val index = -(i + 1)
        val si: Function0Ref<T>

        if (size < indices.size) {
            // Slots past size are free. remove parks freed slots there, so the slot's old scope
            // set is reused.
            val s = indices[size]
            values[s] = value
            si = scopeSets[s] ?: Function0Ref<T>().also { scopeSets[s] = it }
            // indices must stay sorted by identity hash, so the new slot goes in at its insertion
            // position.
            if (index < size) {
                ArrayOps.copyRange(index + 1, index, size, indices, indices)
            }
            indices[index] = s
            this.size += 1
        } else {
            // Grow the storage to twice its size
            val newSize = indices.size * 2

            val newScopeSets = scopeSets.copyOf(newSize)
            // Here size equals the old capacity, so slot size is the first new, unused slot.
            si = Function0Ref<T>().also { newScopeSets[size] = it }

            val newValues = values.copyOf(newSize)
            newValues[size] = value

            val newIndices = IntArray(newSize).also {
                // Slots above the new key map to themselves and stay free.
                for (i in size + 1 until it.size) {
                    it[i] = i
                }
            }
            if (index < size) {
                ArrayOps.copyRange(index + 1, index, size, indices, newIndices)
            }

            newIndices[index] = size
            if (index > 0) {
                ArrayOps.fixOrder(indices, newIndices, index, 6)
            }

            this.scopeSets = newScopeSets
            this.values = newValues
            this.indices = newIndices
            this.size += 1
        }
        si.add(scope)
    }

    /**
     * Removes all the key-value mappings from this map.
     */
    fun clear() {
        val scopeSets = scopeSets
        val indices = indices
        val values = values
        var i = 0
        val n = scopeSets.size
        while (i < n) {
            scopeSets[i]?.clear()
            // Resets the positions to their own slots; the emptied scope sets are kept for reuse.
            indices[i] = i
            values[i] = null
            i++
        }
        size = 0
    }

    /**
     * Returns `true` if this map contains the specified key.
     * The key is only considered to be contained if it has an identical address.
     */
    operator fun contains(element: Any) = findIndex(element) >= 0

    /**
     * Finds the index of object [o] in this map.
     * If the object was not found, returns
     * `i * -1 - 1` where `i` is the insertion index of this object,
     * if it was inserted in a sorted list of this map's objects.
     */
    fun findIndex(o: Any?): Int {
        val hash = System.identityHashCode(o)
        var low = 0
        var high = size - 1
        val v = values
        val il = indices
        while (low <= high) {
            // ushr keeps the midpoint correct even if low + high overflows.
            val mid = (low + high) ushr 1
            val current = v[il[mid]]
            val curHash = System.identityHashCode(current)
            if (curHash < hash) {
                low = mid + 1
            } else if (curHash > hash) {
                high = mid - 1
            } else {
                // Now re-do the linear search for the list of objects with the same hashcode, to find the precise one
                // Try search upward and downward
                if (o === current) return mid
                // Different objects can share an identity hash, so the whole run of equal hashes
                // is scanned both ways.
                for (i in mid - 1 downTo 0) {
                    val n = v[il[i]]
                    if (n === o) return i
                    if (System.identityHashCode(n) != hash) break
                }
                for (i in mid + 1 until size) {
                    val n = v[il[i]]
                    if (n === o) return i
                    if (System.identityHashCode(n) != hash) return -(i + 1)
                }
                return -(size + 1)  // not found
            }
        }
        // Always negative, even for insertion position 0, so a negative result always means not
        // found.
        return low * -1 - 1 // -(low + 1)
    }

    /**
     * Removes the mapping for the specified key from this map if present.
     */
    fun remove(value: Any, scope: T): Boolean {
        val index = findIndex(value)
        val indices = indices
        val scopeSets = scopeSets
        val values = values
        var size = size
        if (index < 0) return false
        val s = indices[index]
        val si = scopeSets[s] ?: return false

        val res = si.remove(scope)
        // The key stays in the map until its last scope is removed.
        if (si.size == 0) {
            // Shift the following indices left, move the freed slot to the last position
            val index2 = index + 1
            if (index2 < size) {
                ArrayOps.copyRange(index, index2, size, indices, indices)
            }
            size -= 1
            // The freed slot is parked just past size, so add reuses it together with its empty
            // scope set.
            indices[size] = s
            // Dropping the strong reference to the removed key.
            values[s] = null
            this.size = size
        }
        return res
    }

    /**
     * Remove all mappings involving [scope] in this map.
     */
    fun removeScope(scope: T) {
        val indices = indices
        val scopeSets = scopeSets
        val values = values
        val n = size
        var i = 0
        var c = 0
        while (i < n) {
            val sIndex = indices[i]
            // Every position below size has a scope set.
            val si = scopeSets[sIndex]!!
            si.remove(scope)
            if (si.size > 0) {
                // Swapping keeps each slot in indices exactly once, and surviving keys keep their
                // hash order.
                if (c != i) {
                    // Keep the non-empty sets at the front
                    val index = indices[c]
                    indices[c] = sIndex
                    indices[i] = index
                }
                c += 1
            }
            i++
        }

        val nc = size
        i = c
        while (i < nc) {
            // Emptied keys lose their value, but their empty scope sets stay for reuse.
            values[indices[i]] = null
            i++
        }

        size = c
    }

    /** All scopes associated with i-th value */
    operator fun get(i: Int): Function0Ref<T> = scopeSets[indices[i]]!!
}
