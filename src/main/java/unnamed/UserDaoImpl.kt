/*
 * Stores and reads User rows of a SQLite `users` table through Room, and looks up linked rows of
 * `contacts` by `user_id`. Writes go through the insert, update and delete adapters or through
 * shared one-column statements, each run on Room's coroutine executor inside a transaction.
 * Several overrides run the superclass's logic inside `withTransaction`, so its steps commit or
 * roll back together. One-shot reads release their query after use, while flows keep theirs and
 * re-run it when a watched table changes. The `slot` column splits users: 0 and up are ordered
 * entries, -1 is known without a slot, and -2 is what `loadNames` searches.
 */
package unnamed

import android.database.Cursor
import android.net.Uri
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query as runQuery
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.opera.hype.HypeDatabase
import com.opera.hype.user.protocol.UserPresentation
import java.util.concurrent.Callable

/**
 * Single-statement writes bind a shared statement and run it inside a transaction. Queries build
 * a new bound query on every call.
 */
class UserDaoImpl(database: HypeDatabase) : EntryStore() {
    /**
     * Every adapter and shared statement below is built on this database, so they all share its
     * connection and transactions.
     */
    val database: RoomDatabase = database

    /**
     * The conflict clause is pasted straight into the SQL. The column order here must match the
     * bind positions 1 to 8 used by `bindUser`.
     */
    private class UserInsertionAdapter(database: RoomDatabase, private val onConflict: String) :
        EntityInsertionAdapter<User>(database) {
        override fun createQuery() =
            "INSERT OR $onConflict INTO `users` (`id`,`name`,`avatar`,`slot`,`identity_key`,`is_bot`,`presentation_version`,`capabilities`) VALUES (?,?,?,?,?,?,?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: User) = bindUser(statement, entity)
    }

    /**
     * With ABORT, inserting an id that already exists raises a constraint error, and `write` then
     * rolls back.
     */
    private val insertionAdapter = UserInsertionAdapter(database, "ABORT")
    /**
     * With IGNORE, a duplicate id is skipped without an error, so a batch insert carries on past
     * it.
     */
    private val insertIgnoreAdapter = UserInsertionAdapter(database, "IGNORE")
    /**
     * Only the id is bound, so `handle` deletes by primary key and returns the number of rows
     * removed (0 or 1).
     */
    val deletionAdapter = object : EntityDeletionOrUpdateAdapter<User>(database) {
        override fun createQuery() = "DELETE FROM `users` WHERE `id` = ?"
        override fun bind(statement: SupportSQLiteStatement, entity: User) = statement.bindString(1, entity.id)
    }
    val updateAdapter = object : EntityDeletionOrUpdateAdapter<User>(database) {
        override fun createQuery() =
            "UPDATE OR ABORT `users` SET `id` = ?,`name` = ?,`avatar` = ?,`slot` = ?,`identity_key` = ?,`is_bot` = ?,`presentation_version` = ?,`capabilities` = ? WHERE `id` = ?"

        // Positions 1 to 8 set every column, and position 9 is the WHERE id. The SET id gets the
        // same value, so the row keeps its key.
        override fun bind(statement: SupportSQLiteStatement, entity: User) {
            bindUser(statement, entity)
            statement.bindString(9, entity.id)
        }
    }
    val updateNameStatement = statement("UPDATE users SET name = ? WHERE id = ?")
    val updateAvatarStatement = statement("UPDATE users SET avatar = ? WHERE id = ?")
    val updateSlotStatement = statement("UPDATE users SET slot = ? WHERE id = ?")
    val updateIdentityKeyStatement = statement("UPDATE users SET identity_key = ? WHERE id = ?")
    /**
     * The extra `capabilities != ?` makes the update match nothing when the stored value already
     * equals the new one, so the row count shows whether anything changed.
     */
    val updateCapabilitiesStatement = statement("UPDATE users SET capabilities = ? WHERE id = ? AND capabilities != ?")
    val removeStatement = statement("DELETE FROM users WHERE id = ?")

    /**
     * Each shared statement compiles its SQL once and hands the compiled statement out again after
     * it is released.
     */
    private fun statement(sql: String) = object : SharedSQLiteStatement(database) {
        override fun createQuery() = sql
    }

    /** Runs a shared statement that takes (value, id) in a transaction; returns the changed rows. */
    private suspend fun runStatement(
        shared: SharedSQLiteStatement,
        bind: (SupportSQLiteStatement) -> Unit,
    ): Int = CoroutinesRoom.execute(database, true, Callable {
        // The statement is bound before the transaction starts. The bind callback must fill every
        // placeholder of this statement.
        val statement = shared.acquire()
        bind(statement)
        database.beginTransaction()
        try {
            val result = statement.executeUpdateDelete()
            database.setTransactionSuccessful()
            result
        } finally {
            // `endTransaction` commits only if `setTransactionSuccessful` ran, and otherwise rolls
            // back. The statement is released afterwards so the next call can reuse it.
            database.endTransaction()
            shared.release(statement)
        }
    })

    /**
     * Commits only when `block` returns normally. If it throws, `setTransactionSuccessful` is
     * skipped, `endTransaction` rolls back, and the exception propagates.
     */
    private fun <T> write(block: () -> T): T {
        database.beginTransaction()
        try {
            val result = block()
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Returns the new row id from the insert. A user whose id is already stored makes the insert
     * throw, because of ABORT.
     */
    override suspend fun saveEntry(entry: User) =
        CoroutinesRoom.execute(database, true, Callable { write { insertionAdapter.insert(entry) } })

    /** Inserts the users that are new; a user already stored gets -1 at its index. */
    override suspend fun queryStatuses(entries: List<User>): List<Number> =
        CoroutinesRoom.execute(database, true, Callable { write { insertIgnoreAdapter.insertAndReturnIdsList(entries) } })

    /**
     * A null avatar is written as SQL NULL through `bindIdAfter`.
     */
    override suspend fun updateAvatar(id: String, avatar: String?) {
        runStatement(updateAvatarStatement) { bindIdAfter(it, avatar, id) }
    }

    /**
     * The `name` argument is bound as the row id. Example: with 5 stored, flags 5 returns 0 and
     * flags 7 returns 1. An unknown id also returns 0.
     */
    override suspend fun addRecord(name: String, flags: Flags): Int =
        runStatement(updateCapabilitiesStatement) {
            // Bind positions must match the placeholder order in the statement: 1 is the new
            // capabilities, 2 is the id, 3 is the same value again (the row changes only if it
            // differs).
            it.bindLong(1, flags.flags.toLong())
            it.bindString(2, name)
            it.bindLong(3, flags.flags.toLong())
        }

    /**
     * Returns 1 when a row with this id exists and 0 otherwise.
     */
    override suspend fun updateIdentityKey(id: String, identityKey: String?): Int =
        runStatement(updateIdentityKeyStatement) { bindIdAfter(it, identityKey, id) }

    override suspend fun updateName(id: String, name: String?) {
        runStatement(updateNameStatement) { bindIdAfter(it, name, id) }
    }

    /**
     * Only updates the slot of an existing row whose id is `name`. It never inserts, so an unknown
     * id changes nothing.
     */
    override suspend fun insertName(name: String, position: Int) {
        runStatement(updateSlotStatement) {
            it.bindLong(1, position.toLong())
            it.bindString(2, name)
        }
    }

    /**
     * Whatever reads and writes the superclass does here commit together or roll back together.
     */
    override suspend fun filterRejectedList(entries: ArrayList<User>) =
        database.withTransaction { super.filterRejectedList(entries) }

    /**
     * Loads the contacts linked to the user ids in [map] and stores them as the map's values.
     */
    fun fetchContacts(map: HashMap<String, ContactInfo?>) {
        // The keys are user ids. Values that are null on entry stay null for ids that have no
        // contact row.
        val keySet = map.keys
        if (keySet.isEmpty()) {
            return
        }
        // Large key sets are split into batches of 999 that are fetched recursively.
        if (map.size > 999) {
            // Example: 2500 keys become batches of 999, 999 and 502 placeholders.
            for (keys in keySet.toList().chunked(999)) {
                val batch = HashMap<String, ContactInfo?>(999)
                keys.forEach { batch[it] = null }
                fetchContacts(batch)
                // Each batch was pre-filled with nulls, so ids without a contact are copied back
                // as null as well.
                map.putAll(batch)
            }
            return
        }
        val builder = newStringBuilder()
        builder.append("SELECT `id`,`name`,`avatar`,`phone`,`phone_hash`,`user_id`,`name_first`,`name_middle`,`name_last` FROM `contacts` WHERE `user_id` IN (")
        val argCount = keySet.size
        // For 3 keys this appends "?,?,?", giving `... IN (?,?,?)`.
        appendPlaceholders(builder, argCount)
        val sql = builder.append(")").toString()
        val query = RoomSQLiteQuery.acquire(sql, argCount)
        var argIndex = 1
        // Bind positions follow the iteration order of the key set, starting at 1 as SQLite
        // requires.
        for (key in keySet) {
            query.bindString(argIndex, key)
            argIndex++
        }
        val cursor = runQuery(database, query, false, null)
        try {
            val userIdIndex = getColumnIndex(cursor, "user_id")
            // If the result has no `user_id` column, nothing is filled in.
            if (userIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val userId = cursor.getString(userIdIndex)
                // If several contacts share a user id, the row read last overwrites the earlier
                // ones.
                if (map.containsKey(userId)) {
                    // The fixed indices follow the SELECT list: 0 id, 1 name, 2 avatar (parsed
                    // into a Uri), 3 phone, 4 phone_hash, 5 user_id, and 6 to 8 the name parts.
                    val avatar = if (cursor.isNull(2)) null else Uri.parse(cursor.getString(2))
                    val contactName = ContactName(cursor.getString(6), cursor.getString(7), cursor.getString(8))
                    map[userId] = ContactInfo(
                        cursor.getString(0), cursor.getString(1), avatar, cursor.getString(3),
                        cursor.getString(4), if (cursor.isNull(5)) null else cursor.getString(5), contactName,
                    )
                }
            }
        } finally {
            cursor.close()
        }
    }

    override suspend fun insertIntoSlot(entry: User) =
        database.withTransaction { super.insertIntoSlot(entry) }

    /**
     * Overwrites the whole row that has the entry's id. Returns 1 if it was found and 0 if no such
     * id exists.
     */
    override suspend fun checkCount(entry: User): Int =
        CoroutinesRoom.execute(database, true, Callable { write { updateAdapter.handle(entry) } })

    /**
     * The `User(id)` only carries the key, because the deletion adapter binds nothing else.
     */
    override suspend fun deleteById(id: String): Int =
        CoroutinesRoom.execute(database, true, Callable { write { deletionAdapter.handle(User(id)) } })

    /**
     * The flow emits again whenever the `users` table changes.
     */
    override fun observeEntries() =
        observeList("SELECT * FROM users WHERE slot >= 0 ORDER BY slot")

    override fun getEntries(): ArrayList<User> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE slot >= 0 ORDER BY slot", 0)
        // Room throws here if this blocking call runs inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        return readUsers(query)
    }

    override suspend fun loadKnown(): List<String> =
        // slot >= -1 leaves out rows with slot -2, which loadNames looks for.
        readIds(RoomSQLiteQuery.acquire("SELECT id FROM users WHERE slot >= -1", 0))

    /**
     * Includes slotless known users (-1) along with slotted ones, sorted by name instead of slot.
     */
    override fun observeUsers() = observeList("SELECT * FROM users WHERE slot >= -1 ORDER BY name")

    override fun searchUsers(name: String) = run {
        // The search text is concatenated between `%` signs, so it matches anywhere in the name:
        // "an" finds "Dana". Any `%` or `_` in the text also act as wildcards.
        val query = RoomSQLiteQuery.acquire(
            "\n        SELECT *\n          FROM users\n         WHERE slot >= -1\n           AND name LIKE '%' || ? || '%'\n         ORDER BY name\n        ",
            1
        )
        query.bindString(1, name)
        // The query is not released, because the flow re-runs the same bound query on every
        // change.
        CoroutinesRoom.createFlow(database, false, arrayOf("users"), Callable { readUsers(query, release = false) })
    }

    override fun observeUsersWithoutSlot() = observeList("SELECT * FROM users WHERE slot = -1 ORDER BY name")

    /**
     * GLOB is case-sensitive, so only ids starting with a lowercase `u` qualify. A row is returned
     * only if no chat, message, chat member or draft-recipient row refers to it.
     */
    override suspend fun loadNames(limit: Int): List<String> {
        val query = RoomSQLiteQuery.acquire(
            "\n              SELECT id\n                FROM users\n               WHERE id GLOB 'u*'\n                 AND slot = -2\n                 AND NOT EXISTS\n                     (SELECT 1 FROM chats WHERE id = users.id LIMIT 1)\n                 AND NOT EXISTS\n                     (SELECT 1 FROM messages WHERE sender_id = users.id LIMIT 1)\n                 AND NOT EXISTS\n                     (SELECT 1 FROM chat_members WHERE user_id = users.id LIMIT 1)\n                 AND NOT EXISTS\n                     (SELECT 1 FROM draft_message_users WHERE user_id = users.id LIMIT 1)\n               LIMIT ?\n    ",
            1
        )
        // `limit` caps how many ids come back.
        query.bindLong(1, limit.toLong())
        return readIds(query)
    }

    override fun observeUser(id: String) = run {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ?", 1)
        query.bindString(1, id)
        // Emits null while no user has this id.
        CoroutinesRoom.createFlow(database, false, arrayOf("users"), Callable { readUsers(query, release = false).firstOrNull() })
    }

    override suspend fun findEntry(name: String): User? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ?", 1)
        query.bindString(1, name)
        // Only the first row is read. With no match, the result is null.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable { readUsers(query).firstOrNull() })
    }

    override fun observeUserWithContact(id: String) = run {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ?", 1)
        query.bindString(1, id)
        // Watches both tables, and `true` runs each emission in a transaction, so the user and
        // their contact are read together.
        CoroutinesRoom.createFlow(database, true, arrayOf("contacts", "users"), Callable {
            val user = readUsers(query, release = false).firstOrNull()
            user?.let {
                // A one-key map reuses the batch lookup. If no contact links to this user, its
                // entry stays null.
                val contacts = hashMapOf<String, ContactInfo?>(it.id to null)
                fetchContacts(contacts)
                UserWithContact(it, contacts[it.id])
            }
        })
    }

    /**
     * Each entry updates the row with its own id. Entries whose id is not stored change nothing.
     */
    override suspend fun applyRejects(entries: List<User>) {
        CoroutinesRoom.execute(database, true, Callable { write { updateAdapter.handleMultiple(entries) } })
    }

    override suspend fun matchUser(trigger: String, userPres: UserPresentation) =
        database.withTransaction { super.matchUser(trigger, userPres) }

    override suspend fun excludeKnown(names: List<String>) =
        database.withTransaction { super.excludeKnown(names) }

    /**
     * The users just befriended (UserManager.addFriends) stop being strangers: they become known without a buddy
     * slot. Their rows stay, as the presentation asked for them next is stored into them.
     */
    override suspend fun removeKnown(names: List<String>) {
        // Each name is a separate `runStatement` call with its own transaction, so names before a
        // failing one keep their new slot.
        names.forEach { insertName(it, User.SLOT_KNOWN) }
    }

    override suspend fun prepareNewEntry(entry: User) =
        database.withTransaction { super.prepareNewEntry(entry) }

    /**
     * Returns nothing, as the other single-field updates; addRecord and updateIdentityKey return
     * the changed-row count.
     */
    override suspend fun processName(name: String) {
        // Deletes the row whose id equals `name`. An unknown id deletes nothing.
        runStatement(removeStatement) { it.bindString(1, name) }
    }

    /**
     * The query has no arguments and is kept for the whole life of the flow.
     */
    private fun observeList(sql: String) = run {
        val query = RoomSQLiteQuery.acquire(sql, 0)
        CoroutinesRoom.createFlow(database, false, arrayOf("users"), Callable { readUsers(query, release = false) })
    }

    private suspend fun readIds(query: RoomSQLiteQuery): List<String> =
        CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            val cursor = runQuery(database, query, false, null)
            try {
                // The list is pre-sized to the row count. Only column 0 (the id) is read.
                val ids = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0))
                }
                ids
            } finally {
                cursor.close()
                // The query is released after the cursor closes, even if reading fails.
                query.release()
            }
        })

    /**
     * Reads every row of [query] as a user. The query is released after the cursor is closed,
     * also when reading a row throws; a flow's query stays for its next run.
     */
    private fun readUsers(query: RoomSQLiteQuery, release: Boolean = true): ArrayList<User> {
        val cursor = runQuery(database, query, false, null)
        try {
            val list = ArrayList<User>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(readUser(cursor))
            }
            return list
        } finally {
            cursor.close()
            if (release) query.release()
        }
    }

    private fun readUser(cursor: Cursor): User {
        // Columns are looked up by name, so the column order of `SELECT *` does not matter. A
        // missing column throws.
        fun column(name: String) = getColumnIndexOrThrow(cursor, name)
        // Nullable text columns map SQL NULL to Kotlin null, while `id` is read directly as
        // non-null.
        fun string(name: String) = column(name).let { if (cursor.isNull(it)) null else cursor.getString(it) }
        return User(
            id = cursor.getString(column("id")),
            name = string("name"),
            avatar = string("avatar"),
            slot = cursor.getInt(column("slot")),
            identityKey = string("identity_key"),
            isBot = cursor.getInt(column("is_bot")) != 0,
            presentationVersion = cursor.getInt(column("presentation_version")),
            capabilities = Flags(cursor.getInt(column("capabilities"))),
        )
    }

    private companion object {
        /**
         * Fits statements shaped `SET x = ? WHERE id = ?`: the value goes to position 1 and the id
         * to position 2.
         */
        fun bindIdAfter(statement: SupportSQLiteStatement, value: String?, id: String) {
            if (value == null) statement.bindNull(1) else statement.bindString(1, value)
            statement.bindString(2, id)
        }

        /**
         * Binds in the column order of both INSERT and UPDATE, and the update adds its WHERE id at
         * position 9.
         */
        fun bindUser(statement: SupportSQLiteStatement, user: User) {
            statement.bindString(1, user.id)
            if (user.name == null) statement.bindNull(2) else statement.bindString(2, user.name)
            if (user.avatar == null) statement.bindNull(3) else statement.bindString(3, user.avatar)
            statement.bindLong(4, user.slot.toLong())
            if (user.identityKey == null) statement.bindNull(5) else statement.bindString(5, user.identityKey)
            statement.bindLong(6, if (user.isBot) 1L else 0L)
            statement.bindLong(7, user.presentationVersion.toLong())
            statement.bindLong(8, user.capabilities.flags.toLong())
        }
    }
}
