/*
 * Shared statement that deletes a message only when both its id and its sender id match the two
 * bound parameters.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DeleteMessageQuery extends SharedStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM messages WHERE id = ? AND sender_id = ?";
    }

    public DeleteMessageQuery(RoomDatabase database) {
        super(database);
    }
}
