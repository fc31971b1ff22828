/*
 * Unwraps each incoming pair and forwards only a non-null second element downstream; pairs with a
 * null second are dropped.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class NotNullPairCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?>
{

    suspend override fun emit(value: Any?) {
        value as Pair<*, *>
        value.second?.run { downstream.emit(this) }
    }

}
