/*
 * Binds a session id and an optional message id to a shared prepared statement, runs it inside a
 * Room transaction, and returns Unit for a Kotlin caller.
 */
package unnamed;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import com.opera.hype.chat.ChatDao2;
import com.opera.hype.message.ChatMessage;

import kotlin.Unit;

public final class InsertMessageCall implements Callable {
    public final ChatDao2 database;
    public final int sessionId;
    public final ChatMessage.MessageId message;

    public InsertMessageCall(ChatDao2 database, int sessionId, ChatMessage.MessageId message) {
        this.database = database;
        this.sessionId = sessionId;
        this.message = message;
    }

    @Override
    public final Object call() {
        ChatDao2 database = this.database;
        SharedStatement sharedStatement = database.memberDeleter;
        TimestampedEvent acquire = sharedStatement.acquire();
        acquire.bindLong(1, this.sessionId);
        ChatMessage.MessageId messageId = this.message;
        String point = messageId != null ? messageId.id : null;
        // When the message is missing, or its id is null, SQL NULL is bound to the second
        // parameter.
        if (point == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, point);
        }
        RoomDatabase roomDatabase = database.database;
        roomDatabase.beginTransaction();
        try {
            acquire.sequenceNumber();
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
            sharedStatement.release(acquire);
        }
    }
}
