/*
 * Writes a message's delivery status in a single update. It takes a prepared statement from the
 * dao, binds the timestamp, status code and message id as parameters 1 to 3, and runs the update
 * inside a transaction.
 */
package unnamed

import com.opera.hype.chat.ChatDao2
import com.opera.hype.message.ChatMessage
import java.util.Date
import java.util.concurrent.Callable

class MessageStatusUpdateTask(
    private val database: ChatDao2,
    private val timestamp: Date?,
    private val status: DeliveryStatus?,
    private val message: ChatMessage.MessageId?
) : Callable<Unit> {

    @Throws(Exception::class)
    override fun call() {
        val _stmt = database._GetStatusStash.acquire()
        // A null timestamp, or one the converter maps to null, is bound as SQL NULL.
        val _tmp: Long? = database.converters.dateToTimestamp(timestamp)
        when {
            _tmp == null -> _stmt.bindNull(1)
            else -> _stmt.bindLong(1, _tmp)
        }
        // Status must be non-null; a null status throws here, before any transaction begins.
        _stmt.bindLong(2, status!!.code.toLong())
        val _tmp_1: String? = message?.value
        when {
            _tmp_1 == null -> _stmt.bindNull(3)
            else -> _stmt.bindString(3, _tmp_1)
        }
        val __db = database.database
        __db.beginTransaction()
        try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
            database._GetStatusStash.release(_stmt)
        }
    }
}
