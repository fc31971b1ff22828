package unnamed

import android.os.CancellationSignal
import com.opera.hype.HypeDatabase
import com.opera.hype.user.protocol.UserPresentation
import java.util.concurrent.Callable

/**
 * Single-statement writes bind a shared statement and run it between database.c() and
 * database.n(). Queries build a new bound query on every call.
 */
class UserDaoImpl(database: HypeDatabase) : UserDao() {
    val capabilitiesConverter: Capabilities.Converter = Capabilities.Converter()
    val uriConverter: UriConverter = UriConverter(27)
    val database: h68 = database
    val insertionAdapter: UserInsertionAdapter = UserInsertionAdapter(this, database)
    val deletionAdapter: UserDeletionAdapter = UserDeletionAdapter(database, 0)
    val updateAdapter: UserUpdateAdapter = UserUpdateAdapter(this, database)
    val updateNameStatement: UpdateNameStatement = UpdateNameStatement(database)
    val updateAvatarStatement: UpdateAvatarStatement = UpdateAvatarStatement(database)
    val updateSlotStatement: UpdateSlotStatement = UpdateSlotStatement(database)
    val updateIdentityKeyStatement: UpdateIdentityKeyStatement = UpdateIdentityKeyStatement(database)
    val updateCapabilitiesStatement: UpdateCapabilitiesStatement = UpdateCapabilitiesStatement(database)
    val removeStatement: RemoveStatement = RemoveStatement(database)
    val deleteAllStatement: DeleteAllStatement = DeleteAllStatement(database)

    override suspend fun insert(user: User) = vr.j(database, InsertUserCallable(this, user))

    override suspend fun insertAll(users: List<User>) = vr.j(database, InsertUsersCallable(this, users))

    override suspend fun updateAvatar(id: String?, avatar: String?) =
        vr.j(database, UpdateAvatarCallable(this, avatar, id))

    override suspend fun updateCapabilities(id: String?, capabilities: Capabilities): Int {
        val callable = Callable<Int> {
            val statement = updateCapabilitiesStatement.a()
            // Bind positions must match the placeholder order in the statement: 1 is the converted
            // capabilities, 2 is the id, 3 is the raw capabilities value.
            statement.a0(1, capabilitiesConverter.fromCapabilities(capabilities).toLong())
            if (id == null) {
                statement.y0(2)
            } else {
                statement.s(2, id)
            }
            statement.a0(3, capabilities.value.toLong())
            database.c()
            // database.s() runs only if x() returns without throwing. The finally block still runs
            // n() and hands the statement back when x() throws, so the shared statement is not
            // left holding these bindings.
            try {
                val result = statement.x()
                database.s()
                result
            } finally {
                database.n()
                updateCapabilitiesStatement.c(statement)
            }
        }
        return vr.j(database, callable)
    }

    override suspend fun updateIdentityKey(id: String?, identityKey: String?) =
        vr.j(database, UpdateIdentityKeyCallable(this, identityKey, id))

    override suspend fun updateName(id: String?, name: String?) {
        val callable = Callable<Unit> {
            val statement = updateNameStatement.a()
            if (name == null) {
                statement.y0(1)
            } else {
                statement.s(1, name)
            }
            if (id == null) {
                statement.y0(2)
            } else {
                statement.s(2, id)
            }
            database.c()
            try {
                statement.x()
                database.s()
                Unit
            } finally {
                database.n()
                updateNameStatement.c(statement)
            }
        }
        return vr.j(database, callable)
    }

    override suspend fun updateSlot(id: String?, slot: Int) {
        val callable = Callable<Unit> {
            val statement = updateSlotStatement.a()
            statement.a0(1, slot.toLong())
            if (id == null) {
                statement.y0(2)
            } else {
                statement.s(2, id)
            }
            database.c()
            try {
                statement.x()
                database.s()
                Unit
            } finally {
                database.n()
                updateSlotStatement.c(statement)
            }
        }
        return vr.j(database, callable)
    }

    override suspend fun replaceAll(users: ArrayList<User>) =
        j68.a(database, ListReplaceLambda(4, this, users))

    /**
     * Loads the contacts linked to the user ids in [map] and stores them as the map's values.
     */
    fun fetchContacts(map: dy<String, Contact?>) {
        val keySet = map.keys
        if (keySet.isEmpty()) {
            return
        }
        // Large key sets are split into batches of 999 that are fetched recursively.
        if (map.c > 999) {
            // SQLite's classic default limit is 999 bound parameters, so each batch fills at most
            // that many IN placeholders. For example, 2500 keys give batches of 999, 999 and 502.
            var batch = dy<String, Contact?>(999)
            val size = map.c
            var index = 0
            var count = 0
            while (index < size) {
                batch.put(map.j(index), null)
                index++
                count++
                if (count == 999) {
                    fetchContacts(batch)
                    // The recursive call fills only the batch map, so its values must be copied
                    // back into the caller's map.
                    map.putAll(batch)
                    batch = dy<String, Contact?>(999)
                    count = 0
                }
            }
            // These are the leftover keys after the last full batch, e.g. 502 of 2500. When the
            // size is an exact multiple of 999, count is 0 and no extra query runs.
            if (count > 0) {
                fetchContacts(batch)
                map.putAll(batch)
            }
            return
        }
        val builder = kb6.j("SELECT `id`,`name`,`avatar`,`phone`,`phone_hash`,`user_id`,`name_first`,`name_middle`,`name_last` FROM `contacts` WHERE `user_id` IN (")
        // There is one placeholder per key. The loop below binds them at 1-based positions
        // 1..argCount, so both must cover the same key set.
        val argCount = keySet.size
        tc1.g(argCount, builder)
        val sql = builder.append(")").toString()
        val query = m68.a.a(argCount, sql)
        var argIndex = 1
        for (key in keySet) {
            // A null key binds SQL NULL. `IN (NULL)` never matches, so that key's value is left
            // unchanged.
            if (key == null) {
                query.y0(argIndex)
            } else {
                query.s(argIndex, key)
            }
            argIndex++
        }
        val cursor = yv1.b(database, query, false)
        try {
            val userIdIndex = pu1.a(cursor, "user_id")
            // If the user_id column is not found, no rows are read and map values stay as they
            // were. The finally block still closes the cursor.
            if (userIdIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val userId = cursor.getString(userIdIndex)
                // Rows whose user_id is not a requested key are skipped. When several contacts
                // share a user_id, the last row read overwrites the earlier ones.
                if (map.containsKey(userId)) {
                    // Indexes 0–8 follow the SELECT column list in the built query. Reordering
                    // that list means updating every index here.
                    val contactId = if (cursor.isNull(0)) null else cursor.getString(0)
                    val name = if (cursor.isNull(1)) null else cursor.getString(1)
                    val avatarValue = if (cursor.isNull(2)) null else cursor.getString(2)
                    val avatar = uriConverter.toUri(avatarValue)
                    val phone = if (cursor.isNull(3)) null else cursor.getString(3)
                    val phoneHash = if (cursor.isNull(4)) null else cursor.getString(4)
                    val contactUserId = if (cursor.isNull(5)) null else cursor.getString(5)
                    val contactName: ContactName?
                    if (cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)) {
                        contactName = null
                    } else {
                        val first = if (cursor.isNull(6)) null else cursor.getString(6)
                        val middle = if (cursor.isNull(7)) null else cursor.getString(7)
                        val last = if (cursor.isNull(8)) null else cursor.getString(8)
                        contactName = ContactName(first, middle, last)
                    }
                    map.put(userId, Contact(contactId, name, avatar, phone, phoneHash, contactUserId, contactName))
                }
            }
        } finally {
            cursor.close()
        }
    }

    override suspend fun insertOrUpdate(user: User) =
        j68.a(database, UserInsertOrUpdateLambda(2, this, user))

    override suspend fun update(user: User) = vr.j(database, UpdateUserCallable(this, user))

    override suspend fun deleteById(id: String?) = vr.j(database, DeleteByIdCallable(this, id))

    override fun observeActiveUsers() = run {
        // slot >= 0 excludes rows with slot -1 and -2, which other queries here select separately.
        // Rows come back ordered by slot.
        val query = m68.a.a(0, "SELECT * FROM users WHERE slot >= 0 ORDER BY slot")
        val tables = arrayOf("contacts", "users")
        val callable = ActiveUsersCallable(this, query)
        vr.i(database, true, tables, callable)
    }

    override fun getActiveUsers(): ArrayList<User> {
        val query = m68.a.a(0, "SELECT * FROM users WHERE slot >= 0 ORDER BY slot")
        database.b()
        val cursor = yv1.b(database, query, false)
        val list: ArrayList<User>
        try {
            val idIndex = pu1.b(cursor, "id")
            val nameIndex = pu1.b(cursor, "name")
            val avatarIndex = pu1.b(cursor, "avatar")
            val slotIndex = pu1.b(cursor, "slot")
            val identityKeyIndex = pu1.b(cursor, "identity_key")
            val isBotIndex = pu1.b(cursor, "is_bot")
            val presentationVersionIndex = pu1.b(cursor, "presentation_version")
            val capabilitiesIndex = pu1.b(cursor, "capabilities")
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val id = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                val avatar = if (cursor.isNull(avatarIndex)) null else cursor.getString(avatarIndex)
                val slot = cursor.getInt(slotIndex)
                var identityKey: String? = null
                if (!cursor.isNull(identityKeyIndex)) {
                    identityKey = cursor.getString(identityKeyIndex)
                }
                // Any non-zero stored value counts as a bot, not just 1.
                val isBot = cursor.getInt(isBotIndex) != 0
                val presentationVersion = cursor.getInt(presentationVersionIndex)
                val capabilitiesValue = cursor.getInt(capabilitiesIndex)
                val capabilities = Capabilities(capabilitiesValue)
                list.add(User(id, name, avatar, slot, identityKey, isBot, presentationVersion, capabilities))
            }
        } finally {
            cursor.close()
            // The query is released only after the cursor is closed, and this also happens when
            // reading a row throws.
            query.t()
        }
        return list
    }

    override suspend fun getUserIds() = run {
        // slot >= -1 leaves out rows with slot -2, which findUnreferencedUserIds looks for.
        val query = m68.a.a(0, "SELECT id FROM users WHERE slot >= -1")
        val signal = CancellationSignal()
        val callable = UserIdsCallable(this, query)
        vr.k(database, false, signal, callable)
    }

    override fun observeUsers() = run {
        val query = m68.a.a(0, "SELECT * FROM users WHERE slot >= -1 ORDER BY name")
        val tables = arrayOf("contacts", "users")
        val callable = UsersCallable(this, query)
        vr.i(database, true, tables, callable)
    }

    override fun searchUsers(name: String?) = run {
        val query = m68.a.a(
            1,
            "\n        SELECT *\n          FROM users\n         WHERE slot >= -1\n           AND name LIKE '%' || ? || '%'\n         ORDER BY name\n        "
        )
        if (name == null) {
            query.y0(1)
        } else {
            query.s(1, name)
        }
        val tables = arrayOf("contacts", "users")
        val callable = SearchUsersCallable(this, query)
        vr.i(database, true, tables, callable)
    }

    override fun observeUsersWithoutSlot() = run {
        val query = m68.a.a(0, "SELECT * FROM users WHERE slot = -1 ORDER BY name")
        val tables = arrayOf("contacts", "users")
        val callable = UsersWithoutSlotCallable(this, query)
        vr.i(database, true, tables, callable)
    }

    override suspend fun findUnreferencedUserIds(limit: Int) = run {
        val query = m68.a.a(
            1,
            "\n              SELECT id\n                FROM users\n               WHERE id GLOB 'u*'\n                 AND slot = -2\n                 AND NOT EXISTS\n                     (SELECT 1 FROM chats WHERE id = users.id LIMIT 1)\n                 AND NOT EXISTS\n                     (SELECT 1 FROM messages WHERE sender_id = users.id LIMIT 1)\n                 AND NOT EXISTS\n                     (SELECT 1 FROM chat_members WHERE user_id = users.id LIMIT 1)\n                 AND NOT EXISTS\n                     (SELECT 1 FROM draft_message_users WHERE user_id = users.id LIMIT 1)\n               LIMIT ?\n    "
        )
        // A limit of 0 returns nothing. In SQLite a negative LIMIT means no upper bound.
        query.a0(1, limit.toLong())
        val signal = CancellationSignal()
        val callable = UnreferencedUserIdsCallable(this, query)
        vr.k(database, false, signal, callable)
    }

    override fun observeUser(id: String?) = run {
        val query = m68.a.a(1, "SELECT * FROM users WHERE id = ?")
        if (id == null) {
            query.y0(1)
        } else {
            query.s(1, id)
        }
        // Only the users table is listed here, whereas observeUserWithContact also lists contacts.
        val tables = arrayOf("users")
        val callable = UserCallable(this, query)
        vr.i(database, false, tables, callable)
    }

    override suspend fun getUser(id: String?): User? {
        val query = m68.a.a(1, "SELECT * FROM users WHERE id = ?")
        if (id == null) {
            query.y0(1)
        } else {
            query.s(1, id)
        }
        val signal = CancellationSignal()
        val callable = Callable<User?> {
            val cursor = yv1.b(database, query, false)
            var user: User? = null
            try {
                val idIndex = pu1.b(cursor, "id")
                val nameIndex = pu1.b(cursor, "name")
                val avatarIndex = pu1.b(cursor, "avatar")
                val slotIndex = pu1.b(cursor, "slot")
                val identityKeyIndex = pu1.b(cursor, "identity_key")
                val isBotIndex = pu1.b(cursor, "is_bot")
                val presentationVersionIndex = pu1.b(cursor, "presentation_version")
                val capabilitiesIndex = pu1.b(cursor, "capabilities")
                // Only the first row is read. With no match, the callable returns null.
                if (cursor.moveToFirst()) {
                    val userId = if (cursor.isNull(idIndex)) null else cursor.getString(idIndex)
                    val name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                    val avatar = if (cursor.isNull(avatarIndex)) null else cursor.getString(avatarIndex)
                    val slot = cursor.getInt(slotIndex)
                    var identityKey: String? = null
                    if (!cursor.isNull(identityKeyIndex)) {
                        identityKey = cursor.getString(identityKeyIndex)
                    }
                    val isBot = cursor.getInt(isBotIndex) != 0
                    val presentationVersion = cursor.getInt(presentationVersionIndex)
                    val capabilitiesValue = cursor.getInt(capabilitiesIndex)
                    val capabilities = Capabilities(capabilitiesValue)
                    user = User(userId, name, avatar, slot, identityKey, isBot, presentationVersion, capabilities)
                }
            } finally {
                cursor.close()
                query.t()
            }
            user
        }
        return vr.k(database, false, signal, callable)
    }

    override fun observeUserWithContact(id: String?) = run {
        val query = m68.a.a(1, "SELECT * FROM users WHERE id = ?")
        if (id == null) {
            query.y0(1)
        } else {
            query.s(1, id)
        }
        val tables = arrayOf("contacts", "users")
        val callable = UserWithContactCallable(this, query)
        vr.i(database, true, tables, callable)
    }

    override suspend fun updateAll(users: List<User>) = vr.j(database, UpdateUsersCallable(this, users))

    override suspend fun applyPresentation(id: String?, presentation: UserPresentation) =
        j68.a(database, ApplyPresentationLambda(this, id, presentation))

    override suspend fun upsertAll(users: List<User>) =
        j68.a(database, ListUpsertLambda(5, this, users))

    override suspend fun deleteAll(users: List<User>) = vr.j(database, DeleteUsersCallable(this, users))

    override suspend fun upsert(user: User) =
        j68.a(database, UserUpsertLambda(2, this, user))

    /**
     * Returns the count from x(), as updateCapabilities does. The other single-field updates
     * discard that count.
     */
    override suspend fun remove(id: String?): Int {
        val callable = Callable<Int> {
            val statement = removeStatement.a()
            if (id == null) {
                statement.y0(1)
            } else {
                statement.s(1, id)
            }
            database.c()
            try {
                val result = statement.x()
                database.s()
                result
            } finally {
                database.n()
                removeStatement.c(statement)
            }
        }
        return vr.j(database, callable)
    }
}
