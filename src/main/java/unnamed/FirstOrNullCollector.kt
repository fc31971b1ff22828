/*
 * Records the first flow value that satisfies the predicate, then throws AbortFlowException
 * carrying this collector to stop collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FirstOrNullCollector<T>(
    val predicate: suspend (T) -> Boolean,
    val result: HypeResultHolder<T?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (predicate(value)) {
            result.value = value
            throw AbortFlowException(this)
        }
    }
}
