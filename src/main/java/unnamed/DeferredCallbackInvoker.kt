/*
 * Delivers queued items to a callback at most once: the first flush closes the invoker and drains
 * the pending list.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class DeferredCallbackInvoker<T>(
    private val callback: (T) -> Unit,
) {

    private val condition: (() -> Boolean)? = null

    private val lock = ReentrantLock()
    private val pending = mutableListOf<T>()

    private var closed = false

    fun flush() {
        if (closed) return

        val items = lock.withLock {
            if (closed) {
                return
            }
            closed = true
            pending.toList().also { pending.clear() }
        }

        // Callbacks run after the lock is released, so a slow callback never holds it.
        for (item in items) callback(item)
    }
}
