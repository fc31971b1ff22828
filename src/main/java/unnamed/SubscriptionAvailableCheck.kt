/*
 * Suspends until the provider's flow emits, then returns that first value.
 */
package unnamed

import kotlinx.coroutines.flow.first

class SubscriptionAvailableCheck(
    private val food: FootballDeeplinkFactory,
) {
    suspend operator fun invoke() = food.subscriptionAvailabilityProvider.invoke().first()
}
