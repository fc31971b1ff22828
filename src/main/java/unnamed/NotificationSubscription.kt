package unnamed

import androidx.room.Entity

/**
 * A notification topic the app is subscribed to (table notification_subscriptions), with the
 * record it came from; the type is stored as its ordinal.
 */
@Entity(tableName = "notification_subscriptions", primaryKeys = ["id", "type"])
data class NotificationSubscription(val id: String, val type: SubscriptionRecord) {

    /** Where a subscription comes from; subscriptions are synced per origin. */
    enum class SubscriptionRecord
}
