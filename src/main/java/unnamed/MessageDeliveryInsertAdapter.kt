/*
 * Binds one DeliveryRecord to the four positional parameters of an insert into message_deliveries,
 * where OR IGNORE skips rows that conflict. Room calls createQuery for the statement text and bind
 * for each entity.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.opera.hype.HypeDatabase

internal class MessageDeliveryInsertAdapter(
  private val dao: MessageDeliveryDaoImpl,
  database: HypeDatabase,
) : EntityInsertionAdapter<DeliveryRecord>(database) {
  protected override fun createQuery(): String =
      "INSERT OR IGNORE INTO `message_deliveries` (`message_id`,`recipient_id`,`date`,`status`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: DeliveryRecord) {
    // A null wrapper or a null id binds SQL NULL.
    val _tmpMessageId: String? = entity.messageId?.id
    if (_tmpMessageId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpMessageId)
    }
    if (entity.recipientId == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.recipientId)
    }
    // The DAO's converter turns the date into a Long, and a null result binds NULL.
    val _tmp: Long? = dao.__dateConverter.dateToMillis(entity.date)
    if (_tmp == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmp)
    }
    // Status is stored as its integer value widened to Long and is never bound as NULL.
    statement.bindLong(4, entity.status.value.toLong())
  }
}
