/*
 * A shared single-argument function that ignores its receiver and always returns null.
 */
package unnamed

class NullResultFunction2 : Function1<ReceiverScope, Any?> {
    companion object {
        val INSTANCE = NullResultFunction2()
    }

    override fun invoke(receiver: ReceiverScope): Any? {
        return null
    }
}
