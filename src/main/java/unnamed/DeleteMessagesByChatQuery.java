/*
 * Reusable Room statement that deletes the message rows of one chat; the caller binds the chat id
 * to the single placeholder before executing.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteMessagesByChatQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "DELETE FROM messages WHERE chat_id = ?";
    }

    public DeleteMessagesByChatQuery(RoomDatabase database) {
        super(database);
    }
}
