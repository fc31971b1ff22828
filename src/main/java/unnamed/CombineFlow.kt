/*
 * Combines the given flows and emits the transform's result over their five latest values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class CombineFlow(
    val flows: Array<out Flow<Any?>>,
    val transform: suspend (Any?, Any?, Any?, Any?, Any?) -> Any?
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Needs at least five flows, and values from any flow after the fifth are ignored.
        combine(*flows) { values ->
            transform(values[0], values[1], values[2], values[3], values[4])
        }.collect(collector)
    }
}
