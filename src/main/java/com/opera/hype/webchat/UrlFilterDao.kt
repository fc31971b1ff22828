/*
 * Reads and writes url_filters rows through Room. fetchByKey runs one domain's query outside a
 * transaction and maps each cursor row to a UrlFilter. fetchAll clears the table and fetchList
 * inserts through the shared insert adapter, each inside a write transaction. Every call suspends
 * through CoroutinesRoom.execute.
 */
package com.opera.hype.webchat

import android.net.Uri
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import java.util.concurrent.Callable

/** The `url_filters` queries of [WebChatDatabase], as Room would generate them. */
class UrlFilterDao(internal val db: WebChatDatabase) {

    private val insertAdapter = UrlFilterInsertAdapter(this, db)

    /** The filters stored for [domain], in the order they were saved. */
    suspend fun fetchByKey(domain: String): List<UrlFilter> {
        // Acquired from Room's statement pool with one bind slot, filled with the domain below and
        // released once the cursor is closed.
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM `url_filters` WHERE `domain` = ? ORDER BY `id`", 1)
        statement.bindString(1, domain)
        return CoroutinesRoom.execute(db, false, null, Callable {
            query(db, statement, false, null).use { cursor ->
                val id = getColumnIndexOrThrow(cursor, "id")
                val domainIndex = getColumnIndexOrThrow(cursor, "domain")
                val filter = getColumnIndexOrThrow(cursor, "filter")
                val type = getColumnIndexOrThrow(cursor, "type")
                val group = getColumnIndexOrThrow(cursor, "group")
                val result = ArrayList<UrlFilter>(cursor.count)
                while (cursor.moveToNext()) {
                    // The type column holds the enum's ordinal: 0 reads as INCLUDE, 1 as EXCLUDE,
                    // and any other number throws ArrayIndexOutOfBoundsException.
                    result += UrlFilter(
                        cursor.getLong(id),
                        cursor.getString(domainIndex),
                        Uri.parse(cursor.getString(filter)),
                        UrlFilter.FilterType.values()[cursor.getInt(type)],
                        cursor.getLong(group)
                    )
                }
                result
            }.also { statement.release() }
        })
    }

    /** Deletes every stored filter. */
    suspend fun fetchAll() {
        // true runs the delete inside a transaction; execSQL goes straight to the writable
        // database.
        CoroutinesRoom.execute(db, true, Callable {
            db.openHelper.writableDatabase.execSQL("DELETE FROM `url_filters`")
        })
    }

    /** Stores [filters]; a filter with an id already stored replaces it. */
    suspend fun fetchList(filters: List<UrlFilter>) {
        CoroutinesRoom.execute(db, true, Callable {
            insertAdapter.insert(filters)
        })
    }
}
