/*
 * Reads and writes the contacts table for the contact sync through Room's coroutine helpers.
 * getAll returns a Flow that runs its query again each time the table is invalidated, so readers
 * such as ContactManager and ContactUploader see every change. Each suspend write runs inside a
 * transaction, and its changes in turn make that flow emit again.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import com.opera.hype.HypeDatabase
import java.util.concurrent.Callable

/**
 * NotificationDaoApi over the `contacts` table of HypeDatabase_Impl's schema.
 */
class ContactsDatabase(@JvmField val db: HypeDatabase) : NotificationDaoApi {
    private val insertAdapter = ContactInsertAdapter(this, db)
    private val updateQuery = ContactUpdateQuery(db)

    /**
     * The table list names which invalidations rerun the query, and false runs the read without a
     * transaction.
     */
    override fun getAll(): kotlinx.coroutines.flow.Flow<List<ContactInfo>> =
        CoroutinesRoom.createFlow(db, false, arrayOf("contacts"), Callable {
            val statement = RoomSQLiteQuery.acquire(
                "SELECT `id`, `name`, `avatar`, `phone`, `phone_hash`, `user_id`, `name_first`, `name_middle`, `name_last` FROM `contacts`", 0)
            try {
                query(db, statement, false, null).use { cursor ->
                    val contacts = ArrayList<ContactInfo>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Columns are read by their position in the SELECT. A null avatar stays
                        // null rather than becoming a Uri, and the three name columns always form
                        // a ContactName, even when all are null.
                        contacts.add(ContactInfo(
                            cursor.getString(0),
                            cursor.getString(1),
                            cursor.getString(2)?.let { android.net.Uri.parse(it) },
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getString(5),
                            ContactName(cursor.getString(6), cursor.getString(7), cursor.getString(8)),
                        ))
                    }
                    contacts
                }
            } finally {
                statement.release()
            }
        })

    override suspend fun getIds(): List<String> {
        val statement = RoomSQLiteQuery.acquire("SELECT `id` FROM `contacts`", 0)
        return CoroutinesRoom.execute(db, false, null, Callable {
            query(db, statement, false, null).use { cursor ->
                val ids = ArrayList<String>(cursor.count)
                while (cursor.moveToNext()) ids.add(cursor.getString(0))
                ids
            }.also { statement.release() }
        })
    }

    override suspend fun updateContacts(contacts: List<ContactInfo>) {
        CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(Callable {
            // One acquired statement is rebound and run for each contact. The finally block hands
            // it back to updateQuery even when a row throws.
            val statement = updateQuery.acquire()
            try {
                for (contact in contacts) {
                    statement.bindString(1, contact.name)
                    val avatar = contact.avatar?.toString()
                    if (avatar == null) statement.bindNull(2) else statement.bindString(2, avatar)
                    statement.bindString(3, contact.id)
                    statement.executeUpdateDelete()
                }
            } finally {
                updateQuery.release(statement)
            }
        }) })
    }

    override suspend fun insertContacts(contacts: List<ContactInfo>) {
        // Replacing existing rows is left to the insert adapter, and ContactUploader writes back
        // contacts with user_id set through this call.
        CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(Callable { insertAdapter.insert(contacts) }) })
    }

    override suspend fun deleteContacts(ids: List<String>) {
        CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(Callable {
            // There is one placeholder per id. For ids a and b the SQL reads IN (?,?), with a
            // bound at index 1 and b at 2, since SQLite parameter indexes start at 1.
            val placeholders = ids.joinToString(",") { "?" }
            val statement = db.compileStatement("DELETE FROM `contacts` WHERE `id` IN ($placeholders)")
            ids.forEachIndexed { index, id -> statement.bindString(index + 1, id) }
            statement.executeUpdateDelete()
        }) })
    }
}
