/*
 * Answers the history lookups with SQL on the messages table. Each method binds its arguments into
 * a pooled RoomSQLiteQuery and runs it through CoroutinesRoom.execute with a cancellation signal.
 * It reads only the cursor's first row, then closes the cursor and releases the statement in a
 * finally block.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import com.opera.hype.message.ChatMessage
import java.util.concurrent.Callable

/** [HistoryDao] over the `messages` table of the chat database. */
class HistoryDaoImpl(private val database: RoomDatabase) : HistoryDao() {

    override suspend fun lastMessageId(chatId: String): ChatMessage.MessageId? =
        getLastMessageId(chatId, oldest = false)

    override suspend fun getLastMessageId(chatId: String, oldest: Boolean): ChatMessage.MessageId? {
        // The second argument is the number of ? placeholders, here one for chat_id.
        val statement = RoomSQLiteQuery.acquire(if (oldest) OLDEST_SERVER_ID else NEWEST_SERVER_ID, 1)
        statement.bindString(1, chatId)
        val cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable {
            val cursor = query(database, statement, false, null)
            try {
                // An empty result gives null, as does a NULL column. The query already skips rows
                // whose server_id is NULL: with positions 1, 2 and 3 and no server id at 3, the
                // newest lookup yields the server id at position 2.
                if (cursor.moveToFirst() && !cursor.isNull(0)) ChatMessage.MessageId(cursor.getString(0)) else null
            } finally {
                cursor.close()
                // Releasing inside finally returns the statement to Room's pool even when reading
                // the cursor throws.
                statement.release()
            }
        })
    }

    override suspend fun hasMessage(messageId: ChatMessage.MessageId, chatId: String): Boolean {
        val statement = RoomSQLiteQuery.acquire(HAS_MESSAGE, 3)
        statement.bindString(1, chatId)
        // The same id is bound twice because HAS_MESSAGE compares it with both the local id column
        // and the server_id column.
        statement.bindString(2, messageId.value)
        statement.bindString(3, messageId.value)
        val cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, cancellationSignal, Callable {
            val cursor = query(database, statement, false, null)
            try {
                // EXISTS yields one row holding 0 or 1, so moveToFirst only guards against a
                // cursor with no rows.
                cursor.moveToFirst() && cursor.getInt(0) != 0
            } finally {
                cursor.close()
                statement.release()
            }
        })
    }

    private companion object {
        const val HAS_MESSAGE =
            "SELECT EXISTS(SELECT 1 FROM messages WHERE chat_id = ? AND (id = ? OR server_id = ?))"
        const val NEWEST_SERVER_ID =
            "SELECT server_id FROM messages WHERE chat_id = ? AND server_id IS NOT NULL ORDER BY position DESC LIMIT 1"
        const val OLDEST_SERVER_ID =
            "SELECT server_id FROM messages WHERE chat_id = ? AND server_id IS NOT NULL ORDER BY position ASC LIMIT 1"
    }
}
