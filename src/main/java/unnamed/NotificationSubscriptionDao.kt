package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.withTransaction
import java.util.concurrent.Callable

/**
 * The stored notification subscriptions (table notification_subscriptions of HypeDatabase, type stored as the
 * ordinal of [NotificationSubscription.SubscriptionRecord]), in the form Room generates.
 */
class NotificationSubscriptionDao(private val database: RoomDatabase) {

    /** The subscriptions stored for [origin]. */
    suspend fun getSubscriptions(origin: NotificationSubscription.SubscriptionRecord): List<NotificationSubscription> =
        CoroutinesRoom.execute(database, false, Callable {
            database.query("SELECT `id` FROM `notification_subscriptions` WHERE `type` = ?", arrayOf<Any?>(origin.ordinal))
                .use { cursor -> List(cursor.count) { cursor.moveToNext(); NotificationSubscription(cursor.getString(0), origin) } }
        })

    /** Stores [upserts] and removes [removals], both or neither. */
    suspend fun applyChanges(upserts: Set<NotificationSubscription>, removals: Set<NotificationSubscription>) {
        database.withTransaction {
            for (subscription in upserts) write("INSERT OR IGNORE INTO `notification_subscriptions` (`id`,`type`) VALUES (?,?)", subscription)
            for (subscription in removals) write("DELETE FROM `notification_subscriptions` WHERE `id` = ? AND `type` = ?", subscription)
        }
    }

    private fun write(sql: String, subscription: NotificationSubscription) {
        database.compileStatement(sql).use {
            it.bindString(1, subscription.id)
            it.bindLong(2, subscription.type.ordinal.toLong())
            it.executeUpdateDelete()
        }
    }
}
