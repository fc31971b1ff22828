/*
 * Shared Room statement whose SQL deletes the subscribed_match row with a given id. Its single
 * placeholder must be bound before each run.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class DeleteSubscribedMatchStatement extends SharedStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM subscribed_match WHERE id = ?";
    }

    public DeleteSubscribedMatchStatement(RoomDatabase database) {
        super(database);
    }
}
