/*
 * Supplies SQL for a reusable statement that sets one chat's status; bind status first, then chat
 * id.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class UpdateChatStatusQuery extends SharedStatement {
    public UpdateChatStatusQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE chats SET status = ? WHERE id = ?";
    }
}
