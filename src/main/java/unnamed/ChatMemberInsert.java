/*
 * Room insertion adapter that writes a ChatMember row into chat_members, binding chat_id and
 * user_id as parameters 1 and 2. Because of INSERT OR IGNORE, a row that clashes with a constraint
 * is skipped without error.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ChatMemberInsert extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `chat_members` (`chat_id`,`user_id`) VALUES (?,?)";
    }

    /**
     * The int argument is not used; only the database is passed on.
     */
    public ChatMemberInsert(RoomDatabase database, int i) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        ChatMember value = (ChatMember) entity;
        String chatId = value.chatId;
        // A null id is bound as SQL NULL rather than skipped, so both parameters are bound on
        // every call.
        if (chatId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, chatId);
        }
        String userId = value.userId;
        if (userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userId);
        }
    }
}
