/*
 * Room DAO over the accounts table, plus one read of the users table. get and getIdentity return
 * Flows that re-run their query whenever the named table is invalidated. insert,
 * updateEncryptionContext and clearAccount are suspend calls run through CoroutinesRoom inside
 * transactions. The prepared statements are built once per instance and reused, and each write
 * acquires one and releases it in finally.
 */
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
    private val insertAdapter = object : EntityInsertionAdapter<Account>(database) {
        override fun createQuery() =
            "INSERT INTO `accounts` (`id`,`password`,`encryption_context`) VALUES (?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: Account) {
            statement.bindString(1, entity.id)
            statement.bindString(2, entity.password)
            val context = entity.encryptionContext
            // encryption_context may be null and is then bound as SQL NULL; id and password go
            // through bindString and must be non-null.
            if (context == null) statement.bindNull(3) else statement.bindBlob(3, context)
        }
    }

    private val deleteAll = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM `accounts`"
    }

    override fun get(): Flow<Account?> {
        // The query is acquired once per get call and reused on every re-run of the Flow. Only the
        // first row is read, and with no ORDER BY it is not fixed which row that is when there are
        // several accounts.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `accounts` LIMIT 1", 0)
        return CoroutinesRoom.createFlow(database, false, arrayOf("accounts"), Callable {
            query(database, statement, false, null).use { cursor ->
                if (!cursor.moveToFirst()) return@Callable null
                val context = getColumnIndexOrThrow(cursor, "encryption_context")
                Account(
                    cursor.getString(getColumnIndexOrThrow(cursor, "id")),
                    cursor.getString(getColumnIndexOrThrow(cursor, "password")),
                    if (cursor.isNull(context)) null else cursor.getBlob(context),
                )
            }
        })
    }

    override fun getIdentity(): Flow<User?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `users` WHERE `slot` = ? LIMIT 1", 1)
        // Matches the row whose slot is User.SLOT_ME; since the Flow watches users, it emits again
        // on any change to that table.
        statement.bindLong(1, User.SLOT_ME.toLong())
        return CoroutinesRoom.createFlow(database, false, arrayOf("users"), Callable {
            query(database, statement, false, null).use { cursor ->
                if (!cursor.moveToFirst()) return@Callable null
                fun text(column: String) = getColumnIndexOrThrow(cursor, column).let { if (cursor.isNull(it)) null else cursor.getString(it) }
                fun int(column: String) = cursor.getInt(getColumnIndexOrThrow(cursor, column))
                // id is forced with !!, so a row with a null id throws. is_bot and other flags are
                // stored as integers, and is_bot reads true for any nonzero value.
                User(
                    id = text("id")!!, name = text("name"), avatar = text("avatar"), slot = int("slot"),
                    identityKey = text("identity_key"), isBot = int("is_bot") != 0,
                    presentationVersion = int("presentation_version"), capabilities = Flags(int("capabilities")),
                )
            }
        })
    }

    override suspend fun insert(account: Account) {
        // runInTransaction makes the insert commit or roll back as one unit.
        CoroutinesRoom.execute(database, true, Callable { database.runInTransaction(Callable { insertAdapter.insert(account) }) })
    }

    private val updateContext = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "UPDATE `accounts` SET `encryption_context` = ? WHERE `id` = ?"
    }

    override suspend fun updateEncryptionContext(id: String, encryptionContext: ByteArray?): Int =
        CoroutinesRoom.execute(database, true, Callable {
            val statement = updateContext.acquire()
            try {
                if (encryptionContext == null) statement.bindNull(1) else statement.bindBlob(1, encryptionContext)
                statement.bindString(2, id)
                database.beginTransaction()
                try {
                    // The success mark is reached only if the update does not throw; otherwise
                    // endTransaction rolls back. The result is the count of rows changed, 0 when
                    // no account has this id.
                    statement.executeUpdateDelete().also { database.setTransactionSuccessful() }
                } finally {
                    database.endTransaction()
                }
            } finally {
                // Releasing in finally returns the shared statement even when binding or the
                // update throws.
                updateContext.release(statement)
            }
        })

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
