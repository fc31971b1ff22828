/*
 * Odds count as enabled only when the first value from steps is a FetchResultSuccess.
 */
package unnamed

import kotlinx.coroutines.flow.first

suspend fun ApexFootballSettings.isOddsEnabled() = this.steps.first() is FetchResult.FetchResultSuccess
