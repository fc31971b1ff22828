/*
 * Binds NotificationSubscription rows into a Room insert statement, with a null id bound as SQL
 * NULL.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

/** Adapter to insert entities into the 'notification_subscriptions' table. */
internal class NotificationSubscriptionInsertAdapter(
  database: RoomDatabase,
  onConflict: Int,
) : EntityInsertionAdapter<NotificationSubscription>(database) {
  /**
   * OR IGNORE makes a row that hits a constraint conflict be skipped without an error.
   */
  override fun createQuery(): String =
      "INSERT OR IGNORE INTO `notification_subscriptions` (`id`,`type`) VALUES (?,?)"

  override fun bind(statement: SupportSQLiteStatement, entity: NotificationSubscription) {
    val _tmpid: String? = entity.id
    if (_tmpid == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpid)
    }
    // The type is stored as its enum ordinal, so reordering the enum's constants changes what
    // stored numbers mean.
    val _tmp: Int = entity.type.ordinal
    statement.bindLong(2, _tmp.toLong())
  }
}
