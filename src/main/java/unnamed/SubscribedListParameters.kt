/*
 * Holds the parameters for a subscribed list; only socialId may be null.
 */
package unnamed

data class SubscribedListParameters(
    val type: SubscriptionSource,
    val product: String,
    val newsUserId: String,
    val socialId: String?,
    val country: String,
    val language: String
)
