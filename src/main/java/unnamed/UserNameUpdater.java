/*
 * Reusable Room statement that sets a user's name; bind the new name to parameter 1 and the user
 * id to parameter 2.
 */
package unnamed;

import androidx.room.RoomDatabase;

public final class UserNameUpdater extends SharedStatement {

    @Override
    public final String createQuery() {
        return "UPDATE users SET name = ? WHERE id = ?";
    }

    public UserNameUpdater(RoomDatabase __db) {
        super(__db);
    }
}
