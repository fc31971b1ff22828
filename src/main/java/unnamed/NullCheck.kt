/*
 * A function object that returns true only when its argument is null. INSTANCE is a shared
 * one-argument copy.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class NullCheck(arity: Int) : Lambda<Boolean>(arity), (Any?) -> Boolean {
    constructor() : this(1)

    override fun invoke(p1: Any?): Boolean = p1 == null

    companion object {
        @JvmField
        val INSTANCE = NullCheck(1)
    }
}
