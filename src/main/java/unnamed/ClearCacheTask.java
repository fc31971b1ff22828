/*
 * Runs the owner's shared subscribed-team delete statement, bound to a timestamp, inside a
 * database transaction and returns Unit as a Callable result.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearCacheTask implements Callable {

    public final SubscriptionDao owner;
    public final long timestamp;

    public ClearCacheTask(SubscriptionDao ownerArg, long mTimestamp) {
        this.owner = ownerArg;
        this.timestamp = mTimestamp;
    }

    @Override
    @NonNull
    public final Object call() {
        SubscriptionDao owner = this.owner;
        SharedSqlStatement subscribedTeamDeleter = owner.subscribedTeamDeleter;
        SqlDatabase database = owner.database;
        // The statement is borrowed from the shared holder and is released in the outer finally,
        // even when the transaction throws.
        CompiledStatement statement = subscribedTeamDeleter.acquire();
        statement.bindLong(1, this.timestamp);
        Unit result;
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // The transaction is marked successful only after the delete returns; if the
                // delete throws, endTransaction runs without that mark.
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            subscribedTeamDeleter.release(statement);
        }
        return result;
    }
}
