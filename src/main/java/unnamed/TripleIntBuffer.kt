/*
 * Stores three- and four-int records back to back in one IntArray, doubling the array when it
 * fills, and sorts three-int records in place with a recursive quicksort.
 */
package unnamed

/*
 * Growable int array. Entries of three ints can be sorted by their first value,
 * then by their second value.
 */
internal class TripleIntBuffer(capacity: Int) {

    var size = 0
    var data = IntArray(capacity)

    /**
     * Offsets the first two values by c: addTriple(10, 20, 4) stores 14, 24, 4.
     */
    fun addTriple(a: Int, b: Int, c: Int) {
        val newSize = size + 3
        if (newSize >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[size] = a + c
        data[size + 1] = b + c
        data[size + 2] = c
        size = newSize
    }

    fun addQuad(a: Int, b: Int, c: Int, d: Int) {
        val newSize = size + 4
        if (newSize >= data.size) {
            data = data.copyOf(data.size * 2)
        }
        data[size] = a
        data[size + 1] = b
        data[size + 2] = c
        data[size + 3] = d
        size = newSize
    }

    /**
     * start and end are the offsets of the first and last entries, both inclusive, and the entry
     * at end is the pivot. For example, entries (5,1), (2,7), (3,0) at offsets 0, 3, 6 end as
     * (2,7), (3,0), (5,1), with the pivot at offset 3.
     */
    fun sortRange(start: Int, end: Int) {
        if (start < end) {
            var p = start - TRIPLE_SIZE
            for (j in start until end step TRIPLE_SIZE) {
                if (data[j] < data[end] || (data[j] == data[end] && data[j + 1] <= data[end + 1])) {
                    p += TRIPLE_SIZE
                    swapEntries(p, j)
                }
            }
            swapEntries(p + TRIPLE_SIZE, end)
            sortRange(start, p)
            sortRange(p + 2 * TRIPLE_SIZE, end)
        }
    }

    fun swapEntries(p: Int, q: Int) {
        var tmp = data[p]
        data[p] = data[q]
        data[q] = tmp
        tmp = data[p + 1]
        data[p + 1] = data[q + 1]
        data[q + 1] = tmp
        tmp = data[p + 2]
        data[p + 2] = data[q + 2]
        data[q + 2] = tmp
    }

    companion object {
        private const val TRIPLE_SIZE = 3
    }
}
