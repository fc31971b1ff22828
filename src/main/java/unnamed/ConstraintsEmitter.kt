/*
 * Forwards each collected flow value, cast to WorkConstraintState, to the callback along with the
 * fixed spec.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ConstraintsEmitter<T>(
    private val callback: MessageCallback,
    private val spec: WorkSpec
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        callback.onMessage(spec, value as WorkConstraintState)
    }
}
