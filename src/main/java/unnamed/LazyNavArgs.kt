package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.reflect.KClass

/**
 * Lazily creates navigation arguments by calling the generated static
 * `fromBundle` method of [navArgsClass] with the bundle from [argumentProducer].
 */
class LazyNavArgs<Args : NavArgs>(val navArgsClass: KClass<Args>,
    val argumentProducer: () -> Bundle) : Lazy<Args> {
    /**
     * Set on first read, so the producer and reflection then no longer run.
     */
    var cachedArgs: Args? = null

    override val value: Args
        get() {
            var args = cachedArgs
            if (args == null) {
                val bundle = argumentProducer()
                // The fromBundle lookup is cached per class in a shared map.
                args = NavArgsCache.methodCache.getOrPut(navArgsClass) {
                    navArgsClass.java.getMethod("fromBundle", *NavArgsCache.fromBundleArgs)
                }.invoke(null, bundle) as Args
                cachedArgs = args
            }
            return args
        }

    // Not supported; always throws.
    override fun isInitialized(): Boolean = throw NullPointerException()
}
