/*
 * Room insertion adapter for ReactionCounter rows in message_reaction_counters. createQuery
 * supplies SQL with four placeholders, and bind fills them by 1-based index in column order. Under
 * INSERT OR ABORT, a constraint conflict aborts the statement instead of replacing the row.
 */
package unnamed

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class ReactionCounterInsertAdapter(database: RoomDatabase, statementCacheSize: Int) :
    EntityInsertionAdapter<ReactionCounter>(database) {
    override fun createQuery(): String {
        return "INSERT OR ABORT INTO `message_reaction_counters` (`message_id`,`type`,`count`,`version`) VALUES (?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: ReactionCounter) {
        // A null message id or type key is bound as SQL NULL rather than a string.
        val messageId: String? = entity.messageId.value
        if (messageId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, messageId)
        }
        val type: ReactionType = entity.type
        val key: String? = type.key
        if (key == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, key)
        }
        // Count and version are widened to long because bindLong is the integer binding SQLite
        // statements offer.
        statement.bindLong(3, entity.count.toLong())
        statement.bindLong(4, entity.version.toLong())
    }
}
