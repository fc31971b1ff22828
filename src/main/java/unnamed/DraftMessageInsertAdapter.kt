/*
 * Writes a DraftMessage as one row of draft_messages for Room, replacing any row that conflicts
 * with it. Each field is bound in column order, and every absent value becomes SQL NULL.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.opera.hype.HypeDatabase

class DraftMessageInsertAdapter(private val room: DraftMessageRepository, database: HypeDatabase) : EntityInsertionAdapter<DraftMessage>(database) {

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `draft_messages` (`chat_id`,`update_date`,`text`,`extra`," +
                "`reply_to_message_id`,`reply_to_text`,`reply_to_is_deleted`," +
                "`reply_to_user_id`) VALUES (?,?,?,?,?,?,?,?)"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: DraftMessage
    ) {
        entity.chatId.let { if (it == null) statement.bindNull(1) else statement.bindString(1, it) }
        // The date is converted with AdOverlayDispatcher.toTimestamp, and a null result is bound
        // as NULL.
        entity.updateDate.let { AdOverlayDispatcher.toTimestamp(it) }.let { if (it == null) statement.bindNull(2) else statement.bindLong(2, it) }
        entity.text.let { if (it == null) statement.bindNull(3) else statement.bindString(3, it) }
        // The extra value is stored as JSON text, produced by the gson instance reached through
        // the repository passed to the constructor.
        DraftMessageRepository.`access$getExtraDao`(room).gson.toJson(entity.extra).let { if (it == null) statement.bindNull(4) else statement.bindString(4, it) }
        // With no reply, columns 5 to 8 all bind NULL. With a reply, isDeleted is stored as 1 or
        // 0.
        entity.replyTo.let { it?.messageId?.id }.let { if (it == null) statement.bindNull(5) else statement.bindString(5, it) }
        entity.replyTo.let { it?.text }.let { if (it == null) statement.bindNull(6) else statement.bindString(6, it) }
        entity.replyTo.let { it?.isDeleted }.let {
            val _tmp: Int? = it?.let { if (it) 1 else 0 }
            if (_tmp == null) statement.bindNull(7) else statement.bindLong(7, _tmp.toLong())
        }
        entity.replyTo.let { it?.userId }.let { if (it == null) statement.bindNull(8) else statement.bindString(8, it) }
    }
}
