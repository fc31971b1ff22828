/*
 * Room DAO for the sequences table, which holds rows of (id, last_number). getLastNumber reads one
 * row's last_number. saveEntry writes a row with INSERT OR REPLACE, so an existing id is
 * overwritten. fetchCount runs CounterIncrement's incrementCount inside a database transaction.
 * All three return through the given Continuation.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.opera.hype.HypeDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SequenceDao
  implements CounterStore
{
  public final RoomDatabase database;
  
  public final EntityInsertionAdapter<SequenceQuery> insertAdapter;
  
  public SequenceDao(HypeDatabase paramHypeDatabase)
  {
    database = paramHypeDatabase;
    insertAdapter = new EntityInsertionAdapter<SequenceQuery>(paramHypeDatabase) {
      @NonNull
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `sequences` (`id`,`last_number`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull SupportSQLiteStatement statement, SequenceQuery entity) {
        statement.bindString(1, entity.getId());
        statement.bindLong(2, entity.getLastNumber());
      }
    };
  }
  
  @Override
  public final Object fetchCount(String paramString, Continuation<? super Long> paramTransactionContinuation)
  {
    // withTransaction makes every read and write that incrementCount does through this DAO share a
    // single transaction.
    return RoomDatabaseKt.withTransaction(database, continuation -> CounterStore.CounterIncrement.Companion.incrementCount(this, paramString, continuation), paramTransactionContinuation);
  }
  
  @Override
  public final Object getLastNumber(String paramString, Continuation<? super Long> paramSequenceContinuation)
  {
    RoomSQLiteQuery localSqlQuery = RoomSQLiteQuery.acquire("SELECT last_number FROM sequences WHERE id = ?", 1);
    // A null id is bound as SQL NULL, and "id = NULL" matches no row.
    if (paramString == null) {
      localSqlQuery.bindNull(1);
    } else {
      localSqlQuery.bindString(1, paramString);
    }
    // The false argument runs the query outside a transaction.
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
      Cursor cursor = DBUtil.query(database, localSqlQuery, false, null);
      try {
        // Returns null when no row matches or last_number is NULL. Otherwise it returns the first
        // row's value.
        return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : null;
      } finally {
        cursor.close();
        // The query object is released only after the cursor is closed, and even when reading
        // throws.
        localSqlQuery.release();
      }
    }, paramSequenceContinuation);
  }
  
  @Override
  public final Object saveEntry(SequenceQuery paramSequenceQuery, Continuation<? super Unit> paramSequenceContinuation)
  {
    // Passing true and also calling runInTransaction puts the insert inside an explicit
    // transaction.
    return CoroutinesRoom.execute(database, true, () -> database.runInTransaction(() -> {
      insertAdapter.insert(paramSequenceQuery);
      return Unit.INSTANCE;
    }), paramSequenceContinuation);
  }
}
