package unnamed;

import android.os.CancellationSignal;

import com.opera.hype.HypeDatabase;

import java.util.TreeMap;

/**
 * Store for the sequences table; every operation runs against the database given to the
 * constructor.
 */
public final class SequenceDao
  implements CounterStore
{
  public final RoomDatabase database;
  
  public final InsertAdapter insertAdapter;
  
  public SequenceDao(HypeDatabase paramHypeDatabase)
  {
    database = paramHypeDatabase;
    insertAdapter = new InsertAdapter(paramHypeDatabase, 1);
  }
  
  @Override
  public final Object fetchCount(String paramString, TransactionContinuation paramTransactionContinuation)
  {
    // The count lookup runs inside a database transaction, and its result is delivered through the
    // continuation.
    return DatabaseTransactions.runInTransaction(database, new IndexedTask(4, this, paramString), paramTransactionContinuation);
  }
  
  public final Object getLastNumber(String paramString, SequenceContinuation paramSequenceContinuation)
  {
    TreeMap<Integer, SqlQuery> localTreeMap = SqlQuery.queryPool;
    SqlQuery.Pool localPool = null;
    SqlQuery localSqlQuery = localPool.acquire(1, "SELECT last_number FROM sequences WHERE id = ?");
    // A null id binds SQL NULL, and `id = NULL` is never true in SQL, so no row matches.
    if (paramString == null) {
      localSqlQuery.bindNull(1);
    } else {
      localSqlQuery.bindString(1, paramString);
    }
    StatementCallable localStatementCallable = new StatementCallable(this, localSqlQuery);
    // Reads last_number for one id; the result arrives through the continuation.
    return SharedUtils.executeWithCancellation(database, false, new CancellationSignal(), localStatementCallable, paramSequenceContinuation);
  }
  
  @Override
  public final Object saveEntry(SequenceQuery paramSequenceQuery, SequenceContinuation paramSequenceContinuation)
  {
    return SharedUtils.invokeOnContext(database, new QueryCallable(this, paramSequenceQuery), paramSequenceContinuation);
  }
}
