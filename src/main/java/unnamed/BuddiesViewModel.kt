/*
 * Keeps one boolean state and exposes two flows that each emit its inverse. Each wrapper flow
 * collects the source through a collector that flips every value before passing it on, so while
 * hiddenFlag is false, both hiddenFlow and hiddenFlowB emit true. The two wrapper classes behave
 * the same way.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class BuddiesViewModel : BaseViewModel() {

    /**
     * Starts false, so new collectors of either derived flow first receive true.
     */
    val hiddenFlag = MutableStateFlow(false)
    val hiddenFlow = BuddiesNegatedFlow(hiddenFlag)
    val hiddenFlowB = BuddiesNegatedFlowB(hiddenFlag)

    class BuddiesNegatedFlow(val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BuddiesNegatedCollector(collector))
        }

        internal class BuddiesNegatedCollector(val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                downstream.emit(!value)
            }
        }
    }

    class BuddiesNegatedFlowB(val source: Flow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(BuddiesNegatedCollectorB(collector))
        }

        internal class BuddiesNegatedCollectorB(val downstream: FlowCollector<Boolean>) : FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                downstream.emit(!value)
            }
        }
    }
}
