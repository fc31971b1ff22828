/*
 * Stores released instances in an array up to a fixed capacity and hands them back last in, first
 * out, so produce returns the most recently accepted one or null when empty.
 */
package unnamed

/**
 * Fixed-size pool of objects.
 */
open class ObjectPool<T : Any>(maxPoolSize: Int) : FilteredSupplier<T> {
    var size = 0
    val pool: Array<Any?> = arrayOfNulls(
        if (maxPoolSize > 0) maxPoolSize
        else throw IllegalArgumentException("The max pool size must be > 0")
    )

    override fun accepts(instance: T): Boolean {
        // Releasing an instance already in the pool, compared by reference, throws instead of
        // returning false; a full pool returns false and keeps nothing.
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun produce(): T? {
        return if (size > 0) {
            size--
            (pool[size] as T).also { pool[size] = null }
        } else null
    }
}
