package unnamed

/**
 * What a subscription is for; value is sent as the "object" query parameter of the subscribe
 * calls, the same keys the subscribe list answers with.
 */
enum class SubscriptionSource(val value: String) {
    Match("match"),
    Team("team"),
    Tournament("league"),
}
