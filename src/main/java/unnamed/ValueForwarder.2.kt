/*
 * Passes each value to the sink first, then adds it to the collector if one is present.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class ValueForwarder(
    val sink: ValueSink,
    val collector: ValueBuffer<Any>?
) : Lambda<Unit>(1), (Any) -> Unit {

    override fun invoke(value: Any) {
        sink.accept(value)

        collector?.add(value)
    }
}
