/*
 * Supplies the SQL for a SharedStatement that sets selected to 1 on one match_poll_option row. Its
 * only bind argument is the option id. Other rows keep their current selected value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

public final class PollOptionSelectQuery extends SharedStatement {

    @Override
    @NonNull
    public final String createQuery() {
        return "UPDATE match_poll_option SET selected = 1 WHERE id = ?";
    }

    public PollOptionSelectQuery(RoomDatabase database) {
        super(database);
    }
}
