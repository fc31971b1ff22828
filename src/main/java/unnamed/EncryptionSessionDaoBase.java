package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabaseKt;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * The stored olm sessions (encryption_sessions: id, data) and the ids of the encrypted messages
 * already handled (encrypted_messages: message_id), as EncryptionSessionDao implements them:
 * insertSession saves a session, findSessionById loads one, deleteByKey deletes one; loadSession
 * marks a message handled and keeps only the newest marks, deleteById drops all but that many
 * marks, updateSession marks a message without trimming.
 */
public abstract class EncryptionSessionDaoBase {

    public abstract Object deleteById(int keep, WriteContinuation continuation);

    public abstract Object deleteByKey(String key, CoroutineFrame continuation);

    public abstract Object findSessionById(String id, FindSessionContinuation continuation);

    public abstract Object insertSession(SessionRecord sessionRecord, CoroutineFrame continuation);

    public abstract Object loadSession(EncryptionSession session, int keep, LoadSessionContinuation continuation);

    public abstract Object updateSession(EncryptionSession session, WriteContinuation continuation);

    /** The continuations of the suspending members, as Kotlin callers pass them. */
    public interface WriteContinuation extends Continuation<Object> {
    }

    public interface CoroutineFrame extends Continuation<Object> {
    }

    public interface FindSessionContinuation extends Continuation<Object> {
    }

    public interface LoadSessionContinuation extends Continuation<Object> {
    }

    /** An encrypted message by its id, as encrypted_messages keeps it. */
    public static final class EncryptionSession {
        @NonNull
        public final String messageId;

        public EncryptionSession(@NonNull String messageId) {
            this.messageId = messageId;
        }
    }

    public static final class SessionInserter extends EntityInsertionAdapter<SessionRecord> {
        public SessionInserter(RoomDatabase database, int unused) {
            super(database);
        }

        @NonNull
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `encryption_sessions` (`id`,`data`) VALUES (?,?)";
        }

        @Override
        protected void bind(@NonNull SupportSQLiteStatement statement, SessionRecord entity) {
            statement.bindString(1, entity.getId());
            statement.bindBlob(2, entity.getData());
        }
    }

    /** Marks a message handled; a message marked before is left as it is (the insert gives -1). */
    public static final class KeyInserter extends EntityInsertionAdapter<EncryptionSession> {
        public KeyInserter(RoomDatabase database, int unused) {
            super(database);
        }

        @NonNull
        @Override
        protected String createQuery() {
            return "INSERT OR IGNORE INTO `encrypted_messages` (`message_id`) VALUES (?)";
        }

        @Override
        protected void bind(@NonNull SupportSQLiteStatement statement, EncryptionSession entity) {
            statement.bindString(1, entity.messageId);
        }
    }

    public static final class SessionDeleter extends SharedSQLiteStatement {
        public SessionDeleter(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        protected String createQuery() {
            return "DELETE FROM encryption_sessions WHERE id = ?";
        }
    }

    /** Drops all but the newest marks; binds the number to keep. */
    public static final class SessionUpdater extends SharedSQLiteStatement {
        public SessionUpdater(RoomDatabase database) {
            super(database);
        }

        @NonNull
        @Override
        protected String createQuery() {
            return "DELETE FROM encrypted_messages WHERE rowid NOT IN (SELECT rowid FROM encrypted_messages ORDER BY rowid DESC LIMIT ?)";
        }
    }

    static void trim(EncryptionSessionDao dao, int keep) {
        SupportSQLiteStatement statement = dao.sessionUpdater.acquire();
        statement.bindLong(1, keep);
        try {
            statement.executeUpdateDelete();
        } finally {
            dao.sessionUpdater.release(statement);
        }
    }

    public static final class DeleteByIdCallable implements Callable<Unit> {
        private final EncryptionSessionDao dao;
        private final int keep;

        public DeleteByIdCallable(EncryptionSessionDao dao, int keep) {
            this.dao = dao;
            this.keep = keep;
        }

        @Override
        public Unit call() {
            trim(dao, keep);
            return Unit.INSTANCE;
        }
    }

    public static final class DeleteByKeyCallable implements Callable<Unit> {
        private final EncryptionSessionDao dao;
        private final String key;

        public DeleteByKeyCallable(EncryptionSessionDao dao, String key) {
            this.dao = dao;
            this.key = key;
        }

        @Override
        public Unit call() {
            SupportSQLiteStatement statement = dao.sessionDeleter.acquire();
            statement.bindString(1, key);
            try {
                statement.executeUpdateDelete();
            } finally {
                dao.sessionDeleter.release(statement);
            }
            return Unit.INSTANCE;
        }
    }

    /** The session the query selects, or null; the query goes back to Room's pool afterwards. */
    public static final class FindSessionCallable implements Callable<SessionRecord> {
        private final EncryptionSessionDao dao;
        private final RoomSQLiteQuery query;

        public FindSessionCallable(EncryptionSessionDao dao, RoomSQLiteQuery query) {
            this.dao = dao;
            this.query = query;
        }

        @Override
        public SessionRecord call() {
            try (Cursor cursor = dao.database.query(query)) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return new SessionRecord(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("data")));
            } finally {
                query.release();
            }
        }
    }

    public static final class InsertSessionCallable implements Callable<Unit> {
        private final EncryptionSessionDao dao;
        private final SessionRecord record;

        public InsertSessionCallable(EncryptionSessionDao dao, SessionRecord record) {
            this.dao = dao;
            this.record = record;
        }

        @Override
        public Unit call() {
            dao.sessionInserter.insert(record);
            return Unit.INSTANCE;
        }
    }

    /** Marks the message handled; gives true when it was marked before. */
    public static final class UpdateSessionCallable implements Callable<Boolean> {
        private final EncryptionSessionDao dao;
        private final EncryptionSession session;

        public UpdateSessionCallable(EncryptionSessionDao dao, EncryptionSession session) {
            this.dao = dao;
            this.session = session;
        }

        @Override
        public Boolean call() {
            return dao.keyInserter.insertAndReturnId(session) == -1L;
        }
    }

    /**
     * Marks the message handled and keeps only the newest [keep] marks, inside the transaction it
     * runs in; gives true when the message was marked before. [kind] is the task kind the DAO
     * passes (1).
     */
    public static final class IndexedTask implements Function1<Continuation<? super Boolean>, Object> {
        private final EncryptionSessionDao dao;
        private final int keep;
        private final int kind;
        private final EncryptionSession session;

        public IndexedTask(EncryptionSessionDao dao, int keep, int kind, EncryptionSession session) {
            this.dao = dao;
            this.keep = keep;
            this.kind = kind;
            this.session = session;
        }

        @Override
        public Object invoke(Continuation<? super Boolean> continuation) {
            boolean seen = dao.keyInserter.insertAndReturnId(session) == -1L;
            trim(dao, keep);
            return seen;
        }
    }

    /** Runs a task in one Room transaction. */
    public static final class TransactionRunner {
        private TransactionRunner() {
        }

        public static Object withTransaction(RoomDatabase database, IndexedTask task, Continuation<Object> continuation) {
            return RoomDatabaseKt.withTransaction(database, task, continuation);
        }
    }
}
