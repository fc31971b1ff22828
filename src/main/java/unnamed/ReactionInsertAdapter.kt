/*
 * Binds Reaction objects to Room's insert statement for message_reactions; a row that conflicts
 * with an existing one is skipped by INSERT OR IGNORE, not replaced.
 */
package unnamed

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase

class ReactionInsertAdapter(database: RoomDatabase, kind: Int) : EntityInsertionAdapter<Any>(database) {
    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `message_reactions` (`message_id`,`sender_id`,`type`) VALUES (?,?,?)"
    }
    /**
     * Indices 1 to 3 follow the column order of the query; each null value is bound as SQL NULL.
     */
    override fun bind(supportSQLiteStatement: SupportSQLiteStatement, entity: Any) {
        // A null entity fails at the !! that follows.
        val reactionTarget = entity as Reaction?
        val messageId = reactionTarget!!.messageId
        val messageIdToString = messageId?.value
        if (messageIdToString == null) {
            supportSQLiteStatement.bindNull(1)
        } else {
            supportSQLiteStatement.bindString(1, messageIdToString)
        }
        val senderId = reactionTarget.senderId
        if (senderId == null) {
            supportSQLiteStatement.bindNull(2)
        } else {
            supportSQLiteStatement.bindString(2, senderId)
        }
        val type = reactionTarget.type
        // The reaction type is stored as its key string.
        val typeToString = type.key
        if (typeToString == null) {
            supportSQLiteStatement.bindNull(3)
        } else {
            supportSQLiteStatement.bindString(3, typeToString)
        }
    }
}
