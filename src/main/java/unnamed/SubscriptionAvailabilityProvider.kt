package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Whether following teams, competitions and matches is offered. Following needs no account, so it
 * is always available, as the Team and Tournament models also report.
 */
class SubscriptionAvailabilityProvider {
    fun isAvailable(): Flow<Boolean> = flowOf(true)
}
