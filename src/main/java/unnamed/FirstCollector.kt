/*
 * Captures the first flow value that matches the predicate into result, then throws
 * AbortFlowException carrying this collector to end collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FirstCollector(
    val predicate: suspend (Any?) -> Boolean,
    val result: SerializableHolder<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            result.value = value
            throw AbortFlowException(this)
        }
    }
}
