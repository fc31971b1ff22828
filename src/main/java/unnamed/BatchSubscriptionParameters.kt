/*
 * Holds the parameters of a batch subscription request: its source type, product, user and social
 * identifiers, country and language, and the ids being subscribed.
 */
package unnamed

import com.opera.android.apexfootball.parameters.BatchSubscriptionIds

data class BatchSubscriptionParameters(
    val type: SubscriptionSource,
    val product: String,
    val newsUserId: String,
    val socialId: String?,
    val country: String,
    val language: String,
    val ids: BatchSubscriptionIds
) {

    /**
     * Fixes the source to SubscriptionSource.Team, so callers that subscribe teams can leave out
     * the type.
     */
    constructor(
        product: String,
        newsUserId: String,
        socialId: String?,
        country: String,
        language: String,
        ids: BatchSubscriptionIds
    ) : this(
        SubscriptionSource.Team,
        product,
        newsUserId,
        socialId,
        country,
        language,
        ids
    )
}
