/*
 * For each match details value from the source, emits the fixed event list, adding a penalty
 * shootout header when the details carry both teams' shootout scores. The header is inserted into
 * a fresh copy, so the events list given to the constructor stays unchanged. Each emission
 * therefore starts from that list and holds at most one header.
 */
package unnamed

import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MatchEventsFlow(
    private val source: Flow<MatchDetailsBase?>,
    private val helper: MatchRepositories,
    private val events: List<SportEvent>,
) : Flow<List<SportEvent>> {
    override suspend fun collect(collector: FlowCollector<List<SportEvent>>) =
        source.collect(object : FlowCollector<MatchDetailsBase?> {
            override suspend fun emit(value: MatchDetailsBase?) {
                // Only ended, shootout and live details supply penalty scores; a null value or any
                // other type yields two nulls, so no header is added.
                val (penaltyShootoutScoreFirst, penaltyShootoutScoreSecond) = when (value) {
                    is EndedMatchDetails -> Pair(
                        value.firstTeamPenaltyScore,
                        value.secondTeamPenaltyScore
                    )
                    is ShootoutMatchDetails -> Pair(
                        value.firstTeamPenaltyScore,
                        value.secondTeamPenaltyScore
                    )
                    is LiveMatchDetails -> Pair(
                        value.firstTeamPenaltyScore,
                        value.secondTeamPenaltyScore
                    )
                    else -> Pair(null, null)
                }
                // The shootout score goes before the first shootout event, or last if there is none.
                val updatedEvents = if (penaltyShootoutScoreFirst != null && penaltyShootoutScoreSecond != null) {
                    // Shootout events are goals whose type is a missed or a scored penalty
                    // shootout; the result is -1 when no event matches.
                    val index = events.indexOfFirst {
                        it is GoalEvent && (it.type == GoalEventType.PENALTY_SHOOTOUT_MISSED || it.type == GoalEventType.PENALTY_SHOOTOUT_SCORED)
                    }
                    events.toMutableList().apply {
                        // For example, with no shootout goals in three events the header becomes
                        // the fourth item, while a first shootout goal at index 2 moves to index 3
                        // behind the header.
                        if (index < 0)
                            add(PenaltyShootoutHeaderEvent(penaltyShootoutScoreFirst, penaltyShootoutScoreSecond))
                        else
                            add(index, PenaltyShootoutHeaderEvent(penaltyShootoutScoreFirst, penaltyShootoutScoreSecond))
                    }
                } else {
                    // If either score is null, the original list is emitted unchanged.
                    events
                }
                collector.emit(updatedEvents)
            }
        })
}
