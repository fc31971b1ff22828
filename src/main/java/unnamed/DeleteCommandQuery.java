/*
 * Shared statement that deletes the commands row whose serial equals the one bound parameter.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class DeleteCommandQuery extends SharedStatement {

    public DeleteCommandQuery(RoomDatabase database) { super(database); }

    @Override
    public final String createQuery() {
        return "DELETE FROM commands WHERE serial = ?";
    }
}
