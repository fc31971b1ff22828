/*
 * Pairs a concurrent per-class value map with the function that computes values.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

class ClassKeyedCache<V : Any>(
    val compute: (Class<out Any>) -> V
) : ClassCache() {

    val cache = ConcurrentHashMap<Class<out Any>, V>()
}
