/*
 * SQL statement deleting every message from one sender, given as the single parameter, but only in
 * chats whose id begins with Cl or Ch.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DeleteSenderMessagesQuery extends SharedStatement
{
    @Override
    public final String createQuery() {
        return "\n            DELETE FROM messages\n                  WHERE sender_id = ?\n                    AND (chat_id GLOB 'Cl*' OR chat_id GLOB 'Ch*')\n        ";
    }
    
    public DeleteSenderMessagesQuery(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
