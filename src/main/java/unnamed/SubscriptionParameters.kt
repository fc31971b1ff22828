/*
 * Immutable value holding the ids, locale and optional team subscription type of a subscription;
 * equality compares all eight fields.
 */
package unnamed

import com.opera.android.apexfootball.model.TeamSubscriptionType

data class SubscriptionParameters(
    val id: Long,
    val type: SubscriptionSource,
    val product: String,
    val newsUserId: String,
    val socialId: String?,
    val country: String,
    val language: String,
    val teamSubscriptionType: TeamSubscriptionType?,
)
