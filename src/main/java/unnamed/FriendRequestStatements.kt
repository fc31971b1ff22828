/*
 * Provides the Room pieces behind the friend-request store. An insertion adapter writes a
 * FriendRequestStatus into six placeholders. Two shared UPDATE statements change outcomes by
 * target. A callable runs a prepared query and maps each cursor row through readFriendRequest. The
 * state column holds the Outcome ordinal when written and when read.
 */
package unnamed

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable

/**
 * Room statements of FriendRequestDao over the `friend_requests` table. A new request for the
 * same pair replaces the old row, so a request that failed can be asked again.
 */
internal class FriendRequestInsertionAdapter(
    private val dao: FriendRequestDao,
    database: RoomDatabase,
) : EntityInsertionAdapter<FriendRequestStatus>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `friend_requests` (`from`,`to`,`resolved_user_id`,`state`,`creation_date`,`update_date`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: FriendRequestStatus) {
        statement.bindString(1, entity.from)
        statement.bindString(2, entity.to)
        // A null resolved user becomes SQL NULL, which readFriendRequest turns back into null.
        entity.resolvedUserId?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        // Storing the ordinal ties rows to enum order. CONFIRMED is written as 1 and read back as
        // values()[1], so reordering the Outcome constants would change the meaning of existing
        // rows.
        statement.bindLong(4, entity.outcome.ordinal.toLong())
        statement.bindLong(5, entity.creationDate.time)
        AdOverlayDispatcher.toTimestamp(entity.updateDate)?.let { statement.bindLong(6, it) } ?: statement.bindNull(6)
    }
}

/** Binds: 1 state, 2 resolved user, 3 update date, 4 the request's target (`to`). */
internal class FriendRequestUpdateAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    /**
     * Matches on `to` alone, so every request addressed to that user gets the same state, resolved
     * user and date.
     */
    override fun createQuery(): String =
        "UPDATE `friend_requests` SET `state` = ?, `resolved_user_id` = ?, `update_date` = ? WHERE `to` = ?"
}

/** Binds: 1 state, 2 update date, 3 the request's target (`to`). */
internal class FriendRequestDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    override fun createQuery(): String =
        "UPDATE `friend_requests` SET `state` = ?, `update_date` = ? WHERE `to` = ?"
}

/** Reads every row the query selects; the query goes back to Room's pool with the callable. */
internal open class FriendRequestsCallable(
    private val database: RoomDatabase,
    private val statement: RoomSQLiteQuery,
) : Callable<List<FriendRequestStatus>> {
    /**
     * The list is presized from the row count. The finally block closes the cursor even when
     * reading a row throws.
     */
    override fun call(): List<FriendRequestStatus> {
        val cursor = database.query(statement)
        try {
            val result = ArrayList<FriendRequestStatus>(cursor.count)
            while (cursor.moveToNext()) {
                result.add(readFriendRequest(cursor))
            }
            return result
        } finally {
            cursor.close()
        }
    }

    /**
     * The same query serves every call() on this object and is released only when the callable is
     * finalized.
     */
    protected fun finalize() {
        statement.release()
    }
}

internal class RequestsToCallable(dao: FriendRequestDao, statement: RoomSQLiteQuery) :
    FriendRequestsCallable(dao.database, statement)

internal class RequestsFromCallable(dao: FriendRequestDao, statement: RoomSQLiteQuery) :
    FriendRequestsCallable(dao.database, statement)

/**
 * Columns are found by name, so the SELECT may list them in any order. A stored state outside 0..2
 * throws ArrayIndexOutOfBoundsException.
 */
internal fun readFriendRequest(cursor: Cursor): FriendRequestStatus {
    val resolved = cursor.getColumnIndexOrThrow("resolved_user_id")
    val updateDate = cursor.getColumnIndexOrThrow("update_date")
    return FriendRequestStatus(
        from = cursor.getString(cursor.getColumnIndexOrThrow("from")),
        to = cursor.getString(cursor.getColumnIndexOrThrow("to")),
        resolvedUserId = if (cursor.isNull(resolved)) null else cursor.getString(resolved),
        outcome = FriendRequestStatus.Outcome.values()[cursor.getInt(cursor.getColumnIndexOrThrow("state"))],
        creationDate = java.util.Date(cursor.getLong(cursor.getColumnIndexOrThrow("creation_date"))),
        updateDate = AdOverlayDispatcher.millisToDate(if (cursor.isNull(updateDate)) null else cursor.getLong(updateDate)),
    )
}
