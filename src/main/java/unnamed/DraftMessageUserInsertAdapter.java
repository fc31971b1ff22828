/*
 * Room insertion adapter that writes a chat and user pair into draft_message_users, binding the
 * two columns from a DraftMessageUser in the order of the SQL placeholders.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DraftMessageUserInsertAdapter extends EntityInsertionAdapter<Object> {
    public DraftMessageUserInsertAdapter(RoomDatabase database, int i) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a table constraint, instead of
        // aborting the insert.
        return "INSERT OR IGNORE INTO `draft_message_users` (`chat_id`,`user_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object obj) {
        // Any other entity type fails this cast with ClassCastException. A null id binds SQL NULL
        // rather than failing.
        DraftMessageUser draftMessageUser = (DraftMessageUser) obj;
        String str = draftMessageUser.chatId;
        if (str == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, str);
        }
        String str2 = draftMessageUser.userId;
        if (str2 == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, str2);
        }
    }
}
