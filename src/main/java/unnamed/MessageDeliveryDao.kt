/*
 * Records each recipient's delivery of a message and keeps a delivery status, count and first
 * delivery date on the message row. The abstract class declares each query for Room.
 * MessageDeliveryDaoImpl overrides each one by compiling the same SQL with positional parameters,
 * binding the arguments in order and running it through CoroutinesRoom.execute. The three writes
 * run in a transaction and the count runs without one. Dates are bound as epoch milliseconds
 * (date.time), since the binder takes only plain values.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.Query
import androidx.room.RoomDatabase
import androidx.sqlite.db.SimpleSQLiteQuery
import com.opera.hype.message.ChatMessage
import java.util.Date
import java.util.concurrent.Callable

/** DAO of `message_deliveries` and of the delivery columns of `messages`. */
abstract class MessageDeliveryDao {
    /** One row per recipient and message; a second ack of the same pair keeps the first row. */
    @Query("INSERT OR IGNORE INTO message_deliveries (message_id, recipient_id, date, status) VALUES (:messageId, :recipientId, :date, :status)")
    abstract suspend fun insertDelivery(messageId: ChatMessage.MessageId, recipientId: String, date: Date, status: Int)

    /** Sets the message's status and count; the first delivery date is kept once set. */
    @Query("UPDATE messages SET delivery_status = :status, delivery_count = :count, first_delivery_date = COALESCE(first_delivery_date, :date) WHERE id = :messageId")
    abstract suspend fun setDeliveryCount(messageId: ChatMessage.MessageId, status: Int, count: Int, date: Date): Int

    /** Adds [count] to the message's delivery count. */
    @Query("UPDATE messages SET delivery_status = :status, delivery_count = delivery_count + :count, first_delivery_date = COALESCE(first_delivery_date, :date) WHERE id = :messageId")
    abstract suspend fun addDeliveryCount(messageId: ChatMessage.MessageId, status: Int, count: Int, date: Date): Int

    /** The number of recipients that received the message. */
    @Query("SELECT COUNT(*) FROM message_deliveries WHERE message_id = :messageId AND status = :status")
    abstract suspend fun countDeliveries(messageId: ChatMessage.MessageId, status: Int): Int
}

/** [MessageDeliveryDao]'s queries run on [database], in the form Room generates. */
class MessageDeliveryDaoImpl(private val database: RoomDatabase) : MessageDeliveryDao() {

    /**
     * Compiles sql and binds args to ?1, ?2 and so on, in order. SimpleSQLiteQuery.bind binds by
     * runtime type (null, numbers, strings, byte arrays, booleans), so every argument must already
     * be one of those.
     */
    private fun statement(sql: String, vararg args: Any?) = database.compileStatement(sql).also {
        SimpleSQLiteQuery.bind(it, args)
    }

    override suspend fun insertDelivery(messageId: ChatMessage.MessageId, recipientId: String, date: Date, status: Int) {
        // true runs the callable in a write transaction off the caller's thread; the call suspends
        // until it ends.
        CoroutinesRoom.execute(database, true, Callable {
            // executeInsert gives the new row id, or -1 when the pair was ignored; that result is
            // dropped here. use closes the compiled statement even if execution throws.
            statement(
                "INSERT OR IGNORE INTO message_deliveries (message_id, recipient_id, date, status) VALUES (?, ?, ?, ?)",
                messageId.value, recipientId, date.time, status
            ).use { it.executeInsert() }
        })
    }

    /**
     * Returns the number of rows changed: 1 when a message has that id, 0 when none does. Through
     * COALESCE, a NULL first_delivery_date becomes date, e.g. 1000; a later call with 2000 leaves
     * 1000.
     */
    override suspend fun setDeliveryCount(messageId: ChatMessage.MessageId, status: Int, count: Int, date: Date): Int =
        CoroutinesRoom.execute(database, true, Callable {
            statement(
                "UPDATE messages SET delivery_status = ?, delivery_count = ?, first_delivery_date = COALESCE(first_delivery_date, ?) WHERE id = ?",
                status, count, date.time, messageId.value
            ).use { it.executeUpdateDelete() }
        })

    /**
     * Increments in SQL, so no read is needed: a count of 2 plus count 3 gives 5. In SQLite, NULL
     * plus a number is NULL, so a NULL delivery_count stays NULL. Like setDeliveryCount, this
     * returns 0 when no message matches.
     */
    override suspend fun addDeliveryCount(messageId: ChatMessage.MessageId, status: Int, count: Int, date: Date): Int =
        CoroutinesRoom.execute(database, true, Callable {
            statement(
                "UPDATE messages SET delivery_status = ?, delivery_count = delivery_count + ?, first_delivery_date = COALESCE(first_delivery_date, ?) WHERE id = ?",
                status, count, date.time, messageId.value
            ).use { it.executeUpdateDelete() }
        })

    override suspend fun countDeliveries(messageId: ChatMessage.MessageId, status: Int): Int =
        CoroutinesRoom.execute(database, false, Callable {
            // A read only, so it runs outside a transaction. COUNT(*) yields one row, and the 0
            // fallback covers an empty cursor. use closes the cursor.
            database.query(SimpleSQLiteQuery(
                "SELECT COUNT(*) FROM message_deliveries WHERE message_id = ? AND status = ?", arrayOf(messageId.value, status)
            )).use { if (it.moveToFirst()) it.getInt(0) else 0 }
        })
}
