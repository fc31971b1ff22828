/*
 * Runs the DAO's shared statement with four bound values: chat id, timestamp, sender id and client
 * id. call binds them, calls sequenceNumber on the statement inside a database transaction and
 * returns that int boxed. The statement is released in a finally block once the transaction has
 * begun.
 */
package unnamed;

import androidx.room.RoomDatabase;

import com.opera.hype.chat.ChatDao2;
import com.opera.hype.message.ChatMessage;

import java.util.Date;
import java.util.concurrent.Callable;

public final class InsertMessageCallable implements Callable {
    public final ChatDao2 dao;
    public final String chatId;
    public final Date timestamp;
    public final ChatMessage.MessageId sender;
    public final String clientId;

    public InsertMessageCallable(ChatDao2 dao, String chatId, Date timestamp, ChatMessage.MessageId sender, String clientId) {
        this.dao = dao;
        this.chatId = chatId;
        this.timestamp = timestamp;
        this.sender = sender;
        this.clientId = clientId;
    }

    @Override
    public final Object call() {

        SharedStatement sharedStatement = this.dao.getChatsFlow;
        TimestampedEvent acquire = sharedStatement.acquire();
        String chatIdValue = this.chatId;
        // Each null field is bound with bindNull instead, so positions 1 to 4 are set on every
        // call.
        if (chatIdValue == null) acquire.bindNull(1);
        else acquire.bindString(1, chatIdValue);

        // Position 2 takes the Long from DateConverter and is bound as NULL when that Long is
        // null.
        Long time = DateConverter.dateToTimestamp(this.timestamp);

        if (time == null) acquire.bindNull(2);
        else acquire.bindLong(2, time);

        ChatMessage.MessageId messageId = this.sender;

        String senderId;
        // Only the id string of the sender MessageId is bound, and a null sender binds NULL at
        // position 3.
        if (messageId != null) {
            senderId = messageId.id;
        } else senderId = null;


        if (senderId == null) acquire.bindNull(3);
        else acquire.bindString(3, senderId);

        String clientIdValue = this.clientId;
        if (clientIdValue == null) acquire.bindNull(4);
        else acquire.bindString(4, clientIdValue);

        RoomDatabase roomDatabase = this.dao.database;
        // If sequenceNumber throws, setTransactionSuccessful is skipped, so endTransaction rolls
        // the transaction back.
        roomDatabase.beginTransaction();
        try {
            Integer valueOf = Integer.valueOf(acquire.sequenceNumber());
            roomDatabase.setTransactionSuccessful();
            return valueOf;
        } finally {
            // release runs after endTransaction even when an exception is thrown, handing the
            // acquired statement back to sharedStatement.
            roomDatabase.endTransaction();
            sharedStatement.release(acquire);
        }
    }
}
