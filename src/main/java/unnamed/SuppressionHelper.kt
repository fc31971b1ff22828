/*
 * Attaches a suppressed exception to a cause through reflection, with the method looked up once
 * when the lookup object is first used.
 */
package unnamed

import java.lang.reflect.Method

open class SuppressionHelper {

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // Does nothing when no matching method was found.
        AddSuppressedLookup.addSuppressedMethod?.invoke(cause, exception)
    }

    object AddSuppressedLookup {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val throwable = Throwable::class.java

            val methods = throwable.methods
            // Only the addSuppressed overload taking exactly one Throwable matches.
            addSuppressedMethod = methods.find { method ->
                if (method.name == "addSuppressed") {
                    val params = method.parameterTypes
                    params.singleOrNull() == throwable
                } else false
            }

            methods.find { method -> method.name == "getSuppressed" }
        }
    }
}
