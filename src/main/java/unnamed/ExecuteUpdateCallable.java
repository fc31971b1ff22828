/*
 * Binds a key, or SQL NULL when the key is null, into parameter 1 of the statement shared through
 * dao.sessionDeleter, runs it inside a Room transaction and returns Unit.
 */
package unnamed;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;

public final class ExecuteUpdateCallable implements Callable {
    public final SessionDao dao;
    public final String key;

    public ExecuteUpdateCallable(SessionDao dao, String key) {
        this.dao = dao;
        this.key = key;
    }

    @Override
    public final Object call() {
        SessionDao dao = this.dao;
        SharedStatement statementHolder = dao.sessionDeleter;
        TimestampedEvent statement = statementHolder.acquire();
        String key = this.key;
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            statement.sequenceNumber();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
            statementHolder.release(statement);
        }
    }
}
