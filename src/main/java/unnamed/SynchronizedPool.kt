/*
 * Wraps the pool's accepts and produce calls in synchronized blocks on one private lock.
 */
package unnamed

class SynchronizedPool<T : Any>(size: Int) : ObjectPool<T>(size) {
  private val lock = Any()

  override fun accepts(instance: T) =
      synchronized(lock) { super.accepts(instance) }

  override fun produce(): T? =
      synchronized(lock) { super.produce() }
}
