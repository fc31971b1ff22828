/*
 * A lock-free doubly linked node whose next and prev links are read and swapped only through the
 * companion's field updaters. A next link holding SharedUtils.CLOSED_TOKEN reads as null.
 * Subclasses define removal through isRemoved, and remove splices out the run of removed nodes
 * around this one, restarting when a neighbour is removed concurrently.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public abstract class LinkedListNode<N : LinkedListNode<N>>(prev: N?) {
    @Volatile
    @Suppress("ObjectPropertyName")
    private var `_next$volatile`: Any? = null
    
    @Volatile
    @Suppress("ObjectPropertyName")
    private var `_prev$volatile`: Any? = prev
    
    public fun clearPrev() {
        prevUpdater.set(this, null)
    }
    
    public fun getNext(): N? {
        val next = nextUpdater.get(this)
        if (next === SharedUtils.CLOSED_TOKEN) return null
        return next as N?
    }
    
    public abstract fun isRemoved(): Boolean
    
    // Unlinks this node by connecting its closest live neighbours to each other.
    public fun remove() {
        // A node with no next, or whose next is the closed token, is left linked.
        if (getNext() ==
            null) return
        loop@ while (true) {
            var predecessor = prevUpdater.get(this) as LinkedListNode<N>?
            while (predecessor != null && predecessor.isRemoved()) {
                predecessor = prevUpdater.get(predecessor) as LinkedListNode<N>?
            }
            var successor: LinkedListNode<N> = getNext()!!
            while (successor.isRemoved()) {
                // Stops on the last node even if it is removed, since there is nothing further to
                // skip to.
                successor = successor.getNext() ?: break
            }
            while (true) {
                val successorPrevRef = prevUpdater.get(successor)
                // A successor whose prev was already cleared keeps null; otherwise it is pointed
                // back at the nearest live predecessor.
                val successorPrev = if (successorPrevRef == null) null else predecessor
                do {
                    // The do-while repeats the CAS while the successor's prev is unchanged; once
                    // it differs, the enclosing loop rereads it.
                    if (prevUpdater.compareAndSet(successor, successorPrevRef, successorPrev)) {
                        if (predecessor != null) nextUpdater.set(predecessor, successor)
                        // If either neighbour was removed meanwhile, the splice may have linked a
                        // removed node, so the whole neighbour search restarts.
                        if (successor.isRemoved() && successor.getNext() != null || predecessor != null && predecessor.isRemoved()) continue@loop
                        return
                    }
                } while (prevUpdater.get(successor) === successorPrevRef)
            }
        }
    }
    
    public companion object {
        @JvmField
        public val nextUpdater =
                AtomicReferenceFieldUpdater.newUpdater(
                LinkedListNode::class.java, Any::class.java, "_next" + '$' + "volatile"
            )
        
        @JvmField
        public val prevUpdater =
                AtomicReferenceFieldUpdater.newUpdater(
                LinkedListNode::class.java, Any::class.java, "_prev" + '$' + "volatile"
            )
    }
}
