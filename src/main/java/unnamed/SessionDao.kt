package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import java.util.concurrent.Callable

/**
 * The stored olm sessions (table encryption_sessions, one per peer) and the ids of the encrypted
 * messages already handled (table encrypted_messages), over HypeDatabase's schema.
 */
internal class SessionDao(private val database: RoomDatabase) {

    private suspend fun <T> exec(block: () -> T): T = CoroutinesRoom.execute(database, true, Callable { block() })

    private fun write(sql: String, vararg args: Any?): Int = database.compileStatement(sql).use { statement ->
        SimpleSQLiteQuery.bind(statement, args)
        statement.executeUpdateDelete()
    }

    suspend fun load(target: SessionTarget): ByteArray? = exec {
        database.query(SimpleSQLiteQuery("SELECT data FROM encryption_sessions WHERE id = ?", arrayOf(target.id)))
            .use { if (it.moveToFirst()) it.getBlob(0) else null }
    }

    suspend fun save(record: SessionRecord) {
        exec { write("INSERT OR REPLACE INTO encryption_sessions (id, data) VALUES (?, ?)", record.id, record.data) }
    }

    suspend fun delete(id: String) {
        exec { write("DELETE FROM encryption_sessions WHERE id = ?", id) }
    }

    /**
     * Marks the message as handled. True when it was marked before (it must not be handled again).
     * Only the [keep] most recently marked ids are kept.
     */
    suspend fun acquire(message: EncryptedMessage, keep: Int): Boolean = exec {
        database.runInTransaction(Callable {
            val seen = database.compileStatement("INSERT OR IGNORE INTO `encrypted_messages` (`message_id`) VALUES (?)").use { statement ->
                statement.bindString(1, message.messageId.value)
                statement.executeInsert() == -1L
            }
            write("DELETE FROM encrypted_messages WHERE rowid NOT IN (SELECT rowid FROM encrypted_messages ORDER BY rowid DESC LIMIT ?)", keep)
            seen
        })
    }
}
