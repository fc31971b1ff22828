package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * AccountDao over the `accounts` table of HypeDatabase_Impl's schema (id, password,
 * encryption_context).
 */
class KeyValueDaoImpl(private val database: RoomDatabase) : AccountDao() {
    private val insertAdapter = object : EntityInsertionAdapter<ChatInfo>(database) {
        override fun createQuery() =
            "INSERT INTO `accounts` (`id`,`password`,`encryption_context`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: ChatInfo) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.password)
            val context = entity.encryptionContext
            if (context == null) statement.bindNull(3) else statement.bindBlob(3, context)
        }
    }

    private val deleteAll = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM `accounts`"
    }

    override fun get(): Flow<ChatInfo?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `accounts` LIMIT 1", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("accounts"), Callable {
            query(database, statement, false, null).use { cursor ->
                if (!cursor.moveToFirst()) return@Callable null
                val context = getColumnIndexOrThrow(cursor, "encryption_context")
                ChatInfo(
                    cursor.getString(getColumnIndexOrThrow(cursor, "id")),
                    cursor.getString(getColumnIndexOrThrow(cursor, "password")),
                    if (cursor.isNull(context)) null else cursor.getBlob(context),
                )
            }
        })
    }

    override suspend fun insert(account: ChatInfo) {
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable { insertAdapter.insert(account) }) })
    }

    override suspend fun clearAccount() {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = deleteAll.acquire()
            try {
                database.beginTransaction()
                try {
                    statement.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteAll.release(statement)
            }
        })
    }
}
