/*
 * Runs a Room query on the SubscriptionDao's database and reads the first column of the first row
 * as a Boolean.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class BooleanQueryCallable implements Callable {
    public final SubscriptionDao owner;
    public final RoomSQLiteQuery statement;

    public BooleanQueryCallable(SubscriptionDao owner, RoomSQLiteQuery statement) {
        this.owner = owner;
        this.statement = statement;
    }

    @NonNull
    @Override
    public final Object call() {
        Cursor _cursor = DBUtil.query(owner._db, statement, false);
        try {
            // An empty result gives FALSE; otherwise any nonzero integer in column 0 gives TRUE.
            return _cursor.moveToFirst() ? Boolean.valueOf(_cursor.getInt(0) != 0) : Boolean.FALSE;
        } finally {
            // The cursor is closed and the query released in finally, so both are freed even if
            // reading throws.
            _cursor.close();
            statement.release();
        }
    }
}
