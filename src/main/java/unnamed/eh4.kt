/*
 * Maps keys, matched by identity, to int values in parallel arrays ordered by identity hash.
 * Putting goes through one method: binary search on the hash, a scan over colliding hashes, then
 * an overwrite in place or a shifted insert, doubling both arrays when full.
 */
package unnamed

class eh4 {
    /**
     * Count of used slots; b and c beyond this index are unused.
     */
    @JvmField
    var a = 0
    /**
     * Keys; b and c grow together, so index i in each belongs to the same entry.
     */
    @JvmField
    var b = arrayOfNulls<Any>(4)
    @JvmField
    var c = IntArray(4)

    // Keys are kept sorted by identity hash; a negative search result encodes the insertion point.
    fun a(value: Int, key: Any): Int {
        val values = c
        var high = a
        var index: Int
        if (high > 0) {
            high--
            val hash = System.identityHashCode(key)
            val keys = b
            var low = 0
            while (true) {
                if (low <= high) {
                    index = (low + high) ushr 1
                    val candidate = keys[index]
                    val candidateHash = System.identityHashCode(candidate)
                    if (candidateHash < hash) {
                        low = index + 1
                        continue
                    }
                    if (candidateHash > hash) {
                        high = index - 1
                        continue
                    }
                    if (candidate !== key) {
                        // Equal hashes: look around for the same instance
                        val scanKeys = b
                        var size = a
                        // Walks left while hashes stay equal; a hit there becomes the slot to
                        // overwrite.
                        var j = index - 1
                        scan@ while (true) {
                            if (-1 < j) {
                                val other = scanKeys[j]
                                if (other === key) {
                                    index = j
                                    break
                                }
                                if (System.identityHashCode(other) == hash) {
                                    j--
                                    continue
                                }
                            }
                            // Then walks right; running off the end means inserting after the last
                            // entry, encoded as -(size + 1).
                            do {
                                if (++index >= size) {
                                    size++
                                    index = -size
                                    break@scan
                                }
                                val other = scanKeys[index]
                                if (other === key) {
                                    break@scan
                                }
                            } while (System.identityHashCode(other) == hash)
                            // The first differing hash ends the run, so the key goes there: index
                            // i becomes -(i + 1).
                            index++
                            index = -index
                            break
                        }
                    }
                } else {
                    // No match: low is the insertion point. Hashes 10, 20, 30 and a key hashing 25
                    // leave low at 2, stored as -3.
                    low++
                    index = -low
                }
                // An existing key keeps its slot and the old value is returned; a new key falls
                // through and returns -1.
                if (index >= 0) {
                    val previous = values[index]
                    values[index] = value
                    return previous
                }
                break
            }
        } else {
            index = -1
        }
        // Decodes the insertion point, so -3 becomes 2.
        index++
        val insertAt = -index
        val currentKeys = b
        val size = a
        // Full arrays are replaced by ones twice as long, 4 slots becoming 8, with entries copied
        // around a gap at insertAt.
        if (size == currentKeys.size) {
            val newKeys = arrayOfNulls<Any>(currentKeys.size * 2)
            val newValues = IntArray(currentKeys.size * 2)
            val next = insertAt + 1
            ArrayCopies.copyRange(currentKeys, next, newKeys, insertAt, size)
            ArrayCopies.copyIntRange(next, insertAt, size, values, newValues)
            ArrayCopies.copyPrefix(currentKeys, newKeys, 0, insertAt, 6)
            ArrayCopies.copyIntPrefix(values, newValues, insertAt, 6)
            b = newKeys
            c = newValues
        } else {
            val next = insertAt + 1
            // With room left, entries from insertAt move up one slot in place.
            ArrayCopies.copyRange(currentKeys, next, currentKeys, insertAt, size)
            ArrayCopies.copyIntRange(next, insertAt, size, values, values)
        }
        b[insertAt] = key
        c[insertAt] = value
        a++
        return -1
    }
}
