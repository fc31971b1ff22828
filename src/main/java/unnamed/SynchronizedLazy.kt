/*
 * Thread-safe lazy value using double-checked locking; the first successful result is published
 * through a volatile field, and the initializer is then dropped.
 */
package unnamed

import java.io.Serializable

private class SynchronizedLazy<T>(
    private var initializer: (() -> T)?,
    lock: Any? = null
) : Lazy<T>, Serializable {

    @Volatile
    private var _value: Any? = UninitializedValue

    /**
     * Synchronizes on this instance unless a lock is supplied.
     */
    private val lock = lock ?: this

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            // The fast path takes no lock once the value is set.
            var _v1 = _value
            if (_v1 !== UninitializedValue) {
                return _v1 as T
            }
            return synchronized(lock) {
                // Rereads the value inside the lock because another thread may have initialized it
                // meanwhile.
                _v1 = _value
                if (_v1 !== UninitializedValue) {
                    _v1 as T
                } else {
                    (initializer!!)().apply {
                        _value = this
                        initializer = null
                    }
                }
            }
        }

    override fun isInitialized(): Boolean = _value !== UninitializedValue

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes the computed value, which forces initialization.
     */
    private fun writeReplace(): Any = SerializedLazyValue(value)
}
