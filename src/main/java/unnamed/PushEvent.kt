package unnamed

/**
 * A push tracking event, posted on the event bus when a push is received, discarded or clicked.
 */
class PushEvent(@JvmField val action: Action) {
    enum class Action { RECEIVE, DISCARD, CLICK }

    enum class DiscardReason { DATA_INVALID }

    @JvmField
    var newsEntryId: String? = null

    @JvmField
    var ruleId: Long = 0

    @JvmField
    var reason: DiscardReason? = null
}
