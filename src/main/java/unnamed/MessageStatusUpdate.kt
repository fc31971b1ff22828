/*
 * Callable that sets one message's status to FINISHED: it binds the status ordinal and the
 * message's mongoId, or null, to a statement taken from messageStatusUpdater and runs it inside a
 * database transaction.
 */
package unnamed

import com.opera.hype.chat.ChatDao2
import com.opera.hype.message.ChatMessage
import java.util.concurrent.Callable

class MessageStatusUpdate(val chatDao: ChatDao2,
    val messageId: ChatMessage.MessageId?
) :
    Callable<Unit> {
    val status =
        ChatMessage.Status.FINISHED

    override fun call(): Unit {
        val stmt: SqlStatement = chatDao.messageStatusUpdater.acquire()
        val _argIndex = 1
        // The status is stored as its ordinal, so reordering the Status constants changes the
        // stored value.
        stmt.bindInt(_argIndex, status.ordinal)
        val _argIndex2 = 2
        val _tmpMessageId: String? = messageId?.mongoId
        if (_tmpMessageId == null) {
            stmt.bindNull(_argIndex2)
        } else {
            stmt.bindString(_argIndex2, _tmpMessageId)
        }
        chatDao.database.beginTransaction()
        try {
            stmt.sequenceNumber()
            chatDao.database.setTransactionSuccessful()
            return Unit
        } finally {
            chatDao.database.endTransaction()
            chatDao.messageStatusUpdater.release(stmt)
        }
    }
}
