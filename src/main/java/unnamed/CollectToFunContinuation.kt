/*
 * Wraps the held vq0 as a suspend function that forwards its argument to h.
 */
package unnamed

class CollectToFunContinuation(private val flow: vq0<Any?>) : suspend (ch7<Any?>) -> Unit {
    override suspend fun invoke(scope: ch7<Any?>) {
        flow.h(scope)
    }
}
