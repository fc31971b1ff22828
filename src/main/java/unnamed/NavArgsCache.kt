package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * The lookups LazyNavArgs shares: the parameter types of a generated `fromBundle(Bundle)` method,
 * and each args class's method once found.
 */
internal object NavArgsCache {
    val fromBundleArgs: Array<Class<*>> = arrayOf(Bundle::class.java)

    val methodCache: MutableMap<KClass<out NavArgs>, Method> = java.util.concurrent.ConcurrentHashMap()
}
