/*
 * Supplies the SQL for a SharedStatement that sets one chat's avatar. Bind the avatar value first,
 * then the chat id.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class ChatAvatarUpdate extends SharedStatement {

    @Override
    public final String createQuery() {
        return "UPDATE chats SET avatar = ? WHERE id = ?";
    }

    public ChatAvatarUpdate(RoomDatabase database) {
        super(database);
    }
}
