/*
 * Binds a ChatMessage into Room's insert statement for the messages table, mapping each property
 * to one of 23 positional parameters in column order. Nullable values become SQL NULL. Dates pass
 * through the timestamp converter, enums and flags become integers, and extra is stored as JSON.
 * The reply and forwarded parts are flattened into their own columns, all NULL when the part is
 * absent.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.gson.Gson
import com.opera.hype.HypeDatabase
import com.opera.hype.chat.ChatDaoImpl
import com.opera.hype.message.ChatMessage

internal class MessageInsertAdapter(
  private val converters: ChatDaoImpl,
  database: HypeDatabase
) : EntityInsertionAdapter<ChatMessage>(database) {
  /**
   * OR IGNORE makes SQLite skip a row that breaks a constraint, such as a duplicate key, instead
   * of failing the insert; the 23 placeholders must stay aligned with the indexes used in bind.
   */
  override fun createQuery(): String =
      "INSERT OR IGNORE INTO `messages` (`id`,`chat_id`,`position`,`sender_id`,`creation_date`,`send_date`,`delivery_status`,`delivery_count`,`first_delivery_date`,`last_edit_date`,`type`,`is_status`,`text`,`upload_status`,`server_id`,`extra`,`thread_id`,`reply_to_message_id`,`reply_to_text`,`reply_to_is_deleted`,`reply_to_user_id`,`forwarded_from_message_id`,`forwarded_from_user_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Parameter indexes are 1-based and follow the column list; adding a column means adding a
   * placeholder and a bind at the matching index.
   */
  override fun bind(statement: SupportSQLiteStatement, entity: ChatMessage) {
    val _tmpId: String? = entity.id?.value
    if (_tmpId == null) statement.bindNull(1) else statement.bindString(1, _tmpId)
    val _tmpChatId: String? = entity.chatId
    if (_tmpChatId == null) statement.bindNull(2) else statement.bindString(2, _tmpChatId)
    statement.bindLong(3, entity.position.toLong())
    val _tmpSenderId: String? = entity.senderId
    if (_tmpSenderId == null) statement.bindNull(4) else statement.bindString(4, _tmpSenderId)
    // Dates are stored as the Long the converter returns, and a null result is bound as NULL.
    val _tmpCreationDate: Long? = AdOverlayDispatcher.toTimestamp(entity.creationDate)
    if (_tmpCreationDate == null) statement.bindNull(5) else statement.bindLong(5, _tmpCreationDate)
    val _tmpSendDate: Long? = AdOverlayDispatcher.toTimestamp(entity.sendDate)
    if (_tmpSendDate == null) statement.bindNull(6) else statement.bindLong(6, _tmpSendDate)
    statement.bindLong(7, entity.deliveryStatus.value.toLong())
    statement.bindLong(8, entity.deliveryCount.toLong())
    val _tmpFirstDeliveryDate: Long? = AdOverlayDispatcher.toTimestamp(entity.firstDeliveryDate)
    if (_tmpFirstDeliveryDate == null) statement.bindNull(9) else statement.bindLong(9, _tmpFirstDeliveryDate)
    val _tmpLastEditDate: Long? = AdOverlayDispatcher.toTimestamp(entity.lastEditDate)
    if (_tmpLastEditDate == null) statement.bindNull(10) else statement.bindLong(10, _tmpLastEditDate)
    statement.bindLong(11, entity.type.value.toLong())
    // Booleans are stored as 1 or 0; for example, a status message binds 1 to is_status.
    val _tmp: Int = if (entity.isStatus) 1 else 0
    statement.bindLong(12, _tmp.toLong())
    val _tmpText: String? = entity.text
    if (_tmpText == null) statement.bindNull(13) else statement.bindString(13, _tmpText)
    // Upload status is stored by enum ordinal, so reordering that enum's constants would change
    // the meaning of rows already stored.
    statement.bindLong(14, entity.uploadStatus.ordinal.toLong())
    val _tmpServerId: String? = entity.serverId?.value
    if (_tmpServerId == null) statement.bindNull(15) else statement.bindString(15, _tmpServerId)
    // A new Gson instance serializes extra, and the result is always bound as a string; a null
    // extra becomes the text null, not SQL NULL.
    statement.bindString(16, Gson().toJson(entity.extra))
    val _tmpThreadId: String? = entity.threadId
    if (_tmpThreadId == null) statement.bindNull(17) else statement.bindString(17, _tmpThreadId)
    // Columns 18 to 21 come from replyTo; with no reply, all four are NULL, so reply_to_is_deleted
    // is NULL rather than 0.
    val _tmpReplyTo = entity.replyTo
    if (_tmpReplyTo != null) {
      val _tmpReplyToMessageId: String? = _tmpReplyTo.messageId?.value
      if (_tmpReplyToMessageId == null) statement.bindNull(18) else statement.bindString(18, _tmpReplyToMessageId)
      val _tmpReplyToText: String? = _tmpReplyTo.text
      if (_tmpReplyToText == null) statement.bindNull(19) else statement.bindString(19, _tmpReplyToText)
      val _tmp_1: Int = if (_tmpReplyTo.isDeleted) 1 else 0
      statement.bindLong(20, _tmp_1.toLong())
      val _tmpReplyToUserId: String? = _tmpReplyTo.userId
      if (_tmpReplyToUserId == null) statement.bindNull(21) else statement.bindString(21, _tmpReplyToUserId)
    } else {
      statement.bindNull(18)
      statement.bindNull(19)
      statement.bindNull(20)
      statement.bindNull(21)
    }
    // Forwarding fills columns 22 and 23 in the same way, with both NULL when forwardedFrom is
    // absent.
    val _tmpForwardedFrom = entity.forwardedFrom
    if (_tmpForwardedFrom != null) {
      val _tmpForwardedMessageId: String? = _tmpForwardedFrom.messageId?.value
      if (_tmpForwardedMessageId == null) statement.bindNull(22) else statement.bindString(22, _tmpForwardedMessageId)
      val _tmpForwardedUserId: String? = _tmpForwardedFrom.userId
      if (_tmpForwardedUserId == null) statement.bindNull(23) else statement.bindString(23, _tmpForwardedUserId)
    } else {
      statement.bindNull(22)
      statement.bindNull(23)
    }
  }
}
