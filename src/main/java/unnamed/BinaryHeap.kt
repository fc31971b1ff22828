/*
 * A min-heap of HeapNode elements stored in a growable array. Each node records its owning heap
 * and its current slot, so it can be removed by position without a search. insert and removeAt
 * restore heap order through siftUp and swap, and swap keeps each node's index equal to its array
 * slot. peek and remove lock on the heap, but insert, removeAt, siftUp and swap take no lock of
 * their own.
 */
package unnamed

import java.util.Arrays
import kotlinx.atomicfu.atomic

class BinaryHeap<T : HeapNode> where T : Comparable<T> {

    private val _size = atomic(0)
    private var size: Int
        get() = _size.value
        set(value) {
            _size.value = value
        }

    @JvmField
    var heap: Array<T?>? = null

    fun insert(node: T) {
        node.owner = this
        var h = heap
        if (h == null) {
            @Suppress("UNCHECKED_CAST")
            h = arrayOfNulls<HeapNode>(4) as Array<T?>
            heap = h
        } else if (size >= h.size) {
            h = Arrays.copyOf(h, size * 2)
            heap = h
        }

        val index = size
        size++
        h[index] = node
        node.index = index
        siftUp(index)
    }

    /**
     * Returns the smallest node, or null if the array was never allocated or has been emptied,
     * because removeAt nulls the vacated slot.
     */
    fun peek(): T? = synchronized(this) { heap?.get(0) }

    fun remove(node: HeapNode) = synchronized(this) {
        // A null owner means the node was already removed, so a second remove does nothing.
        if (node.owner != null) removeAt(node.index)
    }

    /**
     * Expects a non-null heap and an index below size.
     */
    fun removeAt(index: Int): T {

        var i = index
        val h = heap!!
        size--

        // The last node fills the freed slot and is then moved up or down.
        if (i < size) {
            swap(i, size)
            var parent = (i - 1) / 2
            // If the moved node is smaller than its parent it can only rise. Otherwise it sinks
            // toward the smaller child. For example, removing slot 1 of 5 moves slot 4 into slot
            // 1.
            if (i > 0 && h[i]!! < h[parent]!!) {
                swap(i, parent)
                i = parent
                siftUp(i)
            } else {
                while (true) {
                    val c1 = i * 2 + 1
                    if (c1 >= size) break
                    val c2 = i * 2 + 2
                    val child = if (c2 < size && h[c2]!! < h[c1]!!) c2 else c1
                    if (h[i]!! > h[child]!!) {
                        swap(i, child)
                        i = child
                    } else {
                        break
                    }
                }
            }
        }

        // After the swaps, the removed node sits in the old last slot. It is cleared and detached
        // so that a later remove ignores it.
        return h[size]!!.apply {
            h[size] = null
            owner = null
            this.index = -1
        }
    }

    fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val h = heap!!
            val parent = (i - 1) / 2
            // Stops at the first parent that is not greater, so equal keys stay in place.
            if (h[parent]!! > h[i]!!) {
                swap(i, parent)
                i = parent
            } else
                break
        }
    }

    fun swap(i: Int, j: Int) = heap!!.let { h ->
        val a = h[j]!!
        val b = h[i]!!
        h[i] = a
        h[j] = b
        a.index = i
        b.index = j
    }
}
