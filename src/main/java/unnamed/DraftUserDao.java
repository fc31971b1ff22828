package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The pooled statement that deletes the draft of one chat (DraftMessageRepository.deleteDraft binds the chat id). */
public final class DraftUserDao extends SharedSQLiteStatement {

    public DraftUserDao(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM draft_messages WHERE chat_id = ?";
    }
}
