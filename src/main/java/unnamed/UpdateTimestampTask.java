/*
 * Binds the timestamp to parameter 1 of the DAO's shared update statement and calls sequenceNumber
 * on it inside a transaction, returning Unit. The statement is acquired before and released after
 * the transaction, even when it throws.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateTimestampTask implements Callable {

        public final TournamentStandingDaoImpl database;
        public final long timestamp;

        public UpdateTimestampTask(TournamentStandingDaoImpl database, long timestamp) {
            this.database = database;
            this.timestamp = timestamp;
        }

        @NonNull
        @Override
        public final Object call() {
            final SharedStatement statement = database.updateStatement;
            final AppDatabase database_1 = database.database;
            final TimestampedEvent acquire = statement.acquire();
            acquire.bindLong(1, timestamp);
            try {
                database_1.beginTransaction();
                try {
                    acquire.sequenceNumber();
                    database_1.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Without setTransactionSuccessful, as when sequenceNumber throws,
                    // endTransaction rolls back.
                    database_1.endTransaction();
                }
            } finally {
                // Runs after endTransaction, so the statement goes back to the shared holder only
                // once the transaction is closed.
                statement.release(acquire);
            }
        }
    }
