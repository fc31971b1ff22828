/*
 * Inserts an array of TeamEntity2 rows through the DAO's insertion adapter inside one Room
 * transaction, and is run as a Callable.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;

public final class BatchInsertCall implements Callable {
    public final SubscriptionDao dao;
    public final TeamEntity2[] entities;

    public BatchInsertCall(SubscriptionDao dao, TeamEntity2[] entityArr) {
        this.dao = dao;
        this.entities = entityArr;
    }

    @NonNull
    @Override
    public final Object call() {
        SubscriptionDao subscriptionDao = this.dao;
        RoomDatabase database = subscriptionDao.database;
        // All rows go in under one transaction, so a failure partway through leaves none of them
        // committed.
        database.beginTransaction();
        try {
            EntityInsertionAdapter<TeamEntity2> entityInsertionAdapter = subscriptionDao.subscribedTournamentWriter;
            entityInsertionAdapter.insert(this.entities);
            database.setTransactionSuccessful();
            database.endTransaction();
            return Unit.INSTANCE;
        } catch (Throwable th) {
            database.endTransaction();
            throw th;
        }
    }
}
