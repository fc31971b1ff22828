/*
 * Wraps an upstream flow of match event lists and sends each list downstream through
 * MatchEventsCollector. The collector inserts a half-time marker into the list before re-emitting
 * it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

/**
 * Flow that inserts a half-time break event right after the last event of the first 45 minutes,
 * unless that event is already the last one.
 */
class MatchEventsMappingFlow(
    upstream: MatchEventsFlow,
    val mapper: MatchRepositories,
) : Flow<List<SportEvent>> {

    val upstream: Flow<List<SportEvent>> = upstream

    override suspend fun collect(collector: FlowCollector<List<SportEvent>>) {
        upstream.collect(MatchEventsCollector(collector, mapper))
    }

    class MatchEventsCollector(
        val collector: FlowCollector<List<SportEvent>>,
        val mapper: MatchRepositories,
    ) : FlowCollector<List<SportEvent>> {

        override suspend fun emit(value: List<SportEvent>) {
            val list = collectList(value)
            collector.emit(list)
        }

        private fun collectList(value: List<SportEvent>): List<SportEvent> {
            // An empty list is passed on with no marker.
            if (value.isEmpty()) return value

            // Index of the last event at or before 2700 seconds (45 minutes), or -1 when every
            // event is later.
            var firstSecondHalfEventIndex = value.indexOfLast {
                return@indexOfLast (it.elapsedSeconds <= (45 * 60))
            }

            // If the last first-half event is also the final event, there are no second-half
            // events yet, so no marker is added.
            if (firstSecondHalfEventIndex == value.lastIndex) return value

            return if (firstSecondHalfEventIndex < 0) {
                // With no first-half events the marker goes first with minute and stoppage 0:
                // events at 3000 s and 3600 s become [HalfTime(0,0), e1, e2].
                value.toMutableList().apply { add(0, HalfTimeEvent(0, 0)) }
            } else {
                val prevSecondHalfEvent = value[firstSecondHalfEventIndex]
                value.toMutableList().apply {
                    val eventMinNumber = prevSecondHalfEvent.minute
                    val stoppedTimeMin = prevSecondHalfEvent.stoppageMinute
                    // Events at 600, 2700 and 3000 s give index 1, so the marker goes at index 2
                    // with the 2700 s event's minute and stoppage minute.
                    add(
                        firstSecondHalfEventIndex + 1, HalfTimeEvent(
                            eventMinNumber,
                            stoppedTimeMin
                        )
                    )
                }
            }
        }
    }
}
