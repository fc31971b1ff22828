/*
 * A cold flow that turns each list from source into SubscribedTeam values, keeping the entity id
 * and parsing subscriptionType through ResponseMapper.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(private val source: Flow<List<SubscribedTeamEntity>>) : Flow<List<SubscribedTeam>> {
    override suspend fun collect(collector: FlowCollector<List<SubscribedTeam>>) {
        source.collect(object : FlowCollector<List<SubscribedTeamEntity>> {
            override suspend fun emit(value: List<SubscribedTeamEntity>) {
                val mapped = value.map { entity ->
                    SubscribedTeam(
                        teamId = entity.id,
                        subscriptionType = ResponseMapper.parseSubscriptionType(entity.subscriptionType)
                    )
                }
                // Emits inside the source's own collection, so each upstream list yields exactly
                // one mapped list, in order.
                collector.emit(mapped)
            }
        })
    }
}
