/*
 * Supplies the SQL that deletes the chats row whose id is bound to its one placeholder.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ChatDeleteStatement extends SharedStatement {
    public ChatDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM chats WHERE id = ?";
    }
}
