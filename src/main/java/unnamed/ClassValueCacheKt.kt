/*
 * Checks once whether java.lang.ClassValue can be loaded, and builds class-keyed caches from a
 * compute function.
 */
package unnamed

private val hasClassValue = try {
    Class.forName("java.lang.ClassValue")
    true
} catch (ignore: Throwable) {
    false
}

internal fun <T : Any> createCache(
    compute: (Class<*>) -> T,
): ClassKeyedCache<T> = ClassKeyedCache(compute)
