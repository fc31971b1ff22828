/*
 * Implements a scan. The initial value is emitted first, then each element from accumulator is
 * folded into the running value in ref and the new value is emitted. For example, initial 0 with
 * addition over 1, 2, 3 emits 0, 1, 3, 6.
 */
package unnamed

import kotlinx.coroutines.flow.Flow as Flow3
import kotlinx.coroutines.flow.FlowCollector

class SimpleScanCoroutine(
    val initialValue: Any?,
    val accumulator: Flow3<Any?>,
    val operation: suspend (Any?, Any?) -> Any?
) {

    suspend fun invokeSuspend(upstream: FlowCollector<Any?>) {
        val ref = SerializableHolder<Any?>()
        ref.value = initialValue
        upstream.emit(initialValue)
        val collector = SimpleScanCollector(ref, operation, upstream)
        accumulator.collect(collector)
    }
}

class SimpleScanCollector(
    val ref: SerializableHolder<Any?>,
    val operation: suspend (Any?, Any?) -> Any?,
    val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        ref.value = operation(ref.value, value)
        upstream.emit(ref.value)
    }
}
