/*
 * Runs a suspending action on every value a flow emits, after the value has already gone to the
 * downstream collector.
 */
package unnamed

class FlowTransformContinuation<T>(
    val action: suspend (T) -> Unit,
    val flow: DataFlow<T>
) : suspend (DataCollector<T>) -> Unit {

    override suspend fun invoke(collector: DataCollector<T>) {
        flow.collect(CollectingCollector(action, collector))
    }

    class CollectingCollector<T>(
        val action: suspend (T) -> Unit,
        val downstream: DataCollector<T>
    ) : DataCollector<T> {
        override suspend fun emit(value: T) {
            // Downstream gets the value before action runs, so if emit throws, action is skipped
            // for that value.
            downstream.emit(value)
            action(value)
        }
    }
}
