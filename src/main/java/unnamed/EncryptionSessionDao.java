/*
 * Data access for encryption session records kept in a Room database. Deletes by id or key,
 * inserts and updates each wrap a callable and run it through SharedUtils.invokeOnContext with the
 * caller's continuation. The lookup by id builds a pooled, parameterized query and runs it with a
 * fresh cancellation signal. Loading a session goes through TransactionRunner.withTransaction.
 * Every statement helper and callable works on the one database passed to the constructor.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import com.opera.hype.HypeDatabase;

import java.util.TreeMap;

public final class EncryptionSessionDao extends EncryptionSessionDaoBase implements DraftDaoApi {
    public static final int VERSION = 0;
    public final RoomDatabase database;
    public final SessionInserter sessionInserter;
    public final KeyInserter keyInserter;
    public final SessionDeleter sessionDeleter;
    public final SessionUpdater sessionUpdater;

    /**
     * Every statement helper is built against the same database, so all operations of this object
     * target one database.
     */
    public EncryptionSessionDao(HypeDatabase hypeDatabase) {
        this.database = hypeDatabase;
        this.sessionInserter = new SessionInserter(hypeDatabase, 1);
        this.keyInserter = new KeyInserter(hypeDatabase, 1);
        this.sessionDeleter = new SessionDeleter(hypeDatabase);
        this.sessionUpdater = new SessionUpdater(hypeDatabase);
    }

    @Override
    public final Object deleteById(int id, EncryptionSessionDaoBase.WriteContinuation continuation) {
        return SharedUtils.invokeOnContext(this.database, new DeleteByIdCallable(this, id), continuation);
    }

    @Override
    public final Object deleteByKey(String key, CoroutineFrame continuation) {
        return SharedUtils.invokeOnContext(this.database, new DeleteByKeyCallable(this, key), continuation);
    }

    @Override
    public final Object findSessionById(String id, FindSessionContinuation continuation) {
        TreeMap<Integer, RoomSQLiteQuery> queryPool = RoomSQLiteQuery.queryPool;
        // Takes a reusable query from Room's pool with one argument slot. A null id is bound as
        // SQL NULL, which `id = ?` never matches, so no row is found.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM encryption_sessions WHERE id = ? ", 1);
        if (id == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, id);
        }
        // The callable that reads the query result runs through
        // SharedUtils.executeWithCancellation with a false flag and a new CancellationSignal for
        // this call alone.
        return SharedUtils.executeWithCancellation(this.database, false, new CancellationSignal(), new FindSessionCallable(this, query), continuation);
    }

    @Override
    public final Object insertSession(SessionRecord sessionRecord, CoroutineFrame continuation) {
        return SharedUtils.invokeOnContext(this.database, new InsertSessionCallable(this, sessionRecord), continuation);
    }

    @Override
    public final Object loadSession(EncryptionSession session, int i, LoadSessionContinuation continuation) {
        // Hands the session, the index i and a constant 1 to an IndexedTask, which runs through
        // TransactionRunner.withTransaction on this database.
        return TransactionRunner.withTransaction(this.database, new IndexedTask(this, i, 1, session), continuation);
    }

    @Override
    public final Object updateSession(EncryptionSession session, EncryptionSessionDaoBase.WriteContinuation continuation) {
        return SharedUtils.invokeOnContext(this.database, new UpdateSessionCallable(this, session), continuation);
    }
}
