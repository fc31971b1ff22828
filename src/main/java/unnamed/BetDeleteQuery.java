/*
 * Room statement that deletes the bet row whose betId matches the one bound parameter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class BetDeleteQuery extends SharedStatement {
    public BetDeleteQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `bet` WHERE betId = ?";
    }
}
