/*
 * Puts a Lock behind Lockable. The Int constructor ignores its argument and uses a new
 * ReentrantLock.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class LockAdapter : Lockable {
    val lock: Lock

    constructor(lock: Lock) {
        this.lock = lock
    }

    constructor(ignored: Int) : this(ReentrantLock())

    override fun lock() {
        lock.lock()
    }

    final override fun unlock() {
        lock.unlock()
    }
}
