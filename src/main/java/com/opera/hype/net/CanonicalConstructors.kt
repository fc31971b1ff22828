/*
 * Finds the one public constructor of a Command subclass that takes either no parameters or
 * exactly one Command.Args other than Command.Args.None; the same filter object is used both to
 * pick the match and to check that no second match exists.
 */
package com.opera.hype.net

import java.lang.reflect.Constructor
import kotlin.reflect.KClass

internal object CanonicalConstructors {
    /**
     * Class.constructors returns only public constructors, so non-public ones never count toward
     * the match.
     */
    fun findCanonicalConstructor(type: KClass<out Command>): Constructor<*> {
        val constructors = type.java.constructors
        // If the first and last matches differ, there are at least two candidates (for example a
        // no-arg constructor plus one taking a custom Args), and the lookup fails.
        return (constructors.firstOrNull(CanonicalConstructorFilter)
                ?: throw IllegalArgumentException("$type has no canonical constructor"))
                .also { first ->
                    constructors.lastOrNull(CanonicalConstructorFilter)?.let { last ->
                        if (first != last) {
                            throw IllegalArgumentException("Multiple canonical constructors detected: $type")
                        }
                    }
                }
    }

    /** Accepts a constructor with no parameters or with a single non-[Command.Args.None] [Command.Args]. */
    private object CanonicalConstructorFilter : (Constructor<*>) -> Boolean {
        override fun invoke(constructor: Constructor<*>): Boolean = constructor.parameterTypes.let { parameterTypes ->
            when (parameterTypes.size) {
                0 -> true
                // A parameter typed as Args.None, or as any subtype of it, is rejected, while one
                // typed as the Args interface itself is accepted.
                1 -> Command.Args::class.java.isAssignableFrom(parameterTypes[0]) &&
                        !Command.Args.None::class.java.isAssignableFrom(parameterTypes[0])
                else -> false
            }
        }
    }
}
