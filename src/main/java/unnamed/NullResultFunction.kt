/*
 * A one-argument function that ignores its SequenceData2 input and always returns null; instance
 * is one shared object for reuse.
 */
package unnamed

import kotlin.jvm.internal.Lambda as z75

class NullResultFunction(arity: Int) : z75(arity), Function1<SequenceData2, Any?> {
    override fun invoke(it: SequenceData2): Any? {
        return null
    }

    companion object {
        @JvmField
        val instance: NullResultFunction = NullResultFunction(1)
    }
}
