/*
 * Holds an optional cached set of up to three reflected methods, with EMPTY as the all-null set.
 */
package unnamed

import java.lang.reflect.Method

private object MethodCache {
    class MethodSet(
        val first: Method?,
        val second: Method?,
        val third: Method?
    )

    val EMPTY = MethodSet(null, null, null)

    var cachedMethods: MethodSet? = null
}
