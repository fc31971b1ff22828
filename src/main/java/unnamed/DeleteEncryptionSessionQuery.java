/*
 * Room statement that deletes a single encryption_sessions row, with the id bound to its one
 * placeholder.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DeleteEncryptionSessionQuery extends SharedStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM encryption_sessions WHERE id = ? ";
    }

    public DeleteEncryptionSessionQuery(RoomDatabase database) {
        super(database);
    }
}
