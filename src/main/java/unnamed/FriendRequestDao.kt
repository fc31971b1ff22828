/*
 * Stores and reads rows of the friend_requests table through Room. Writes run through
 * SharedUtils.invokeOnContext. Each write opens a transaction and marks it successful only after
 * the statement returns, so an exception leaves it uncommitted when endTransaction runs in the
 * finally block. The two status updates borrow a prepared statement from an adapter, bind it
 * positionally and hand it back afterwards. Reads bind one argument to a query on the `to` or
 * `from` column and pass the statement, with the table name friend_requests, to
 * SharedUtils.createFlow.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

import com.opera.hype.HypeDatabase
import java.util.Date
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FriendRequestDao(internal val database: HypeDatabase) : FriendRequestNotifier {
    private val converters = AdOverlayDispatcher(27)
    private val __db: RoomDatabase = database
    private val __insertionAdapter = FriendRequestInsertionAdapter(this, database)
    private val __updateAdapter = FriendRequestUpdateAdapter(database)
    private val __deleteAdapter = FriendRequestDeleteAdapter(database)

    /**
     * Commits only if the insertion adapter returns without throwing.
     */
    override suspend fun insertRequest(request: FriendRequestStatus) {
        SharedUtils.invokeOnContext<Unit>(__db, Callable<Unit> {
            __db.beginTransaction()
            try {
                __insertionAdapter.insert(request)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        })
    }

    /**
     * Binds in this order: 1 is the Outcome ordinal, 2 is target, 3 is the timestamp and 4 is id.
     * The state is stored by ordinal, so reordering the Outcome constants changes the meaning of
     * rows already stored.
     */
    override suspend fun updateRequestStatusByTarget(
        id: String,
        state: FriendRequestStatus.Outcome,
        date: Date?,
        target: String
    ): Int = SharedUtils.invokeOnContext<Int>(__db, Callable<Int> {
        val _stmt = __updateAdapter.acquire()
        _stmt.bindLong(1, state.ordinal.toLong())
        if (target == null)
            _stmt.bindNull(2)
        else
            _stmt.bindString(2, target)
        // A null date becomes SQL NULL at position 3; otherwise its timestamp is bound as a long.
        val _tmp: Long? = AdOverlayDispatcher.toTimestamp(date)
        if (_tmp == null)
            _stmt.bindNull(3)
        else
            _stmt.bindLong(3, _tmp)
        if (id == null)
            _stmt.bindNull(4)
        else
            _stmt.bindString(4, id)
        __db.beginTransaction()
        try {
            // Returns the number of rows changed, which is 0 when no row matches.
            val _result = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
            return@Callable _result
        } finally {
            __db.endTransaction()
            // The statement goes back to its adapter after the transaction ends, on both the
            // success and the failure path.
            __updateAdapter.release(_stmt)
        }
    })

    /**
     * Same pattern with three bindings and no target: 1 is the ordinal, 2 is the timestamp or
     * NULL, and 3 is id. The statement comes from __deleteAdapter.
     */
    override suspend fun updateRequestStatus(
        id: String,
        state: FriendRequestStatus.Outcome,
        date: Date?
    ): Int = SharedUtils.invokeOnContext<Int>(__db, Callable<Int> {
        val _stmt = __deleteAdapter.acquire()
        _stmt.bindLong(1, state.ordinal.toLong())
        val _tmp: Long? = AdOverlayDispatcher.toTimestamp(date)
        if (_tmp == null)
            _stmt.bindNull(2)
        else
            _stmt.bindLong(2, _tmp)
        if (id == null)
            _stmt.bindNull(3)
        else
            _stmt.bindString(3, id)
        __db.beginTransaction()
        try {
            val _result = _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
            return@Callable _result
        } finally {
            __db.endTransaction()
            __deleteAdapter.release(_stmt)
        }
    })

    override fun getRequestsTo(to: String): Flow<List<FriendRequestStatus>> {
        val TreeMap: java.util.TreeMap<Int, RoomSQLiteQuery> = RoomSQLiteQuery.queryPool
        // All requests whose `to` column equals the argument, as a list.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM friend_requests WHERE `to` = ?", 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, to)
        return SharedUtils.createFlow(
            __db, false, arrayOf<String>("friend_requests"),
            RequestsToCallable(this, _statement)
        )
    }

    override fun getRequestsFrom(from: String): Flow<List<FriendRequestStatus>> {
        val TreeMap: java.util.TreeMap<Int, RoomSQLiteQuery> = RoomSQLiteQuery.queryPool
        // All requests whose `from` column equals the argument.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM friend_requests WHERE `from` = ?", 1)
        var _argIndex = 1
        _statement.bindString(_argIndex, from)
        return SharedUtils.createFlow(
            __db, false, arrayOf<String>("friend_requests"),
            RequestsFromCallable(this, _statement)
        )
    }

    /**
     * Runs the same `to` query as getRequestsTo and keeps only the first row of each emitted list.
     * An empty result emits null.
     */
    override fun getRequest(chatId: String): Flow<FriendRequestStatus?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM friend_requests WHERE `to` = ?", 1)
        _statement.bindString(1, chatId)
        return SharedUtils.createFlow(
            __db, false, arrayOf<String>("friend_requests"),
            RequestsToCallable(this, _statement)
        ).map { it.firstOrNull() }
    }

    /**
     * Runs the `from` query and reduces each list to its first row, or null when the list is
     * empty.
     */
    override fun getIncomingRequest(chatId: String): Flow<FriendRequestStatus?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM friend_requests WHERE `from` = ?", 1)
        _statement.bindString(1, chatId)
        return SharedUtils.createFlow(
            __db, false, arrayOf<String>("friend_requests"),
            RequestsFromCallable(this, _statement)
        ).map { it.firstOrNull() }
    }
}
