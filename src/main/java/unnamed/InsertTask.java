/*
 * Upserts a MatchPoll inside one database transaction: it tries an insert first and falls back to
 * an update when the row already exists, returning the new row id, or -1 when an update was done
 * instead.
 */
package unnamed;

import android.database.sqlite.SQLiteConstraintException;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;

public final class InsertTask implements Callable {

        public final MatchPollDao database;
        public final MatchPoll entity;

        public InsertTask(MatchPollDao database, MatchPoll entity) {
            this.database = database;
            this.entity = entity;
        }

        @NonNull
        @Override
        public final Object call() {
            AppDatabase db = database.database;
            db.beginTransaction();
            Long id;
            try {
                UpsertAdapter adapter = database.upsertAdapter;
                long rowId;
                try {
                    rowId = adapter.insertionAdapter.insertAndReturnId(entity);
                } catch (SQLiteConstraintException e) {
                    // Existing row: rethrows unless the conflict allows an update instead.
                    UpsertAdapter.checkUniqueConstraint(e);
                    adapter.updateAdapter.update(entity);
                    // -1 marks the update path, since no new row id exists.
                    rowId = -1L;
                }
                id = rowId;
                db.setTransactionSuccessful();
            } finally {
                // Ending without setTransactionSuccessful, as when the constraint check rethrows,
                // rolls the insert or update back.
                db.endTransaction();
            }
            return id;
        }
    }
