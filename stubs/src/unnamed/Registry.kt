// Stand-in for Google Datatransport's SQLite event store (datatransport-runtime is not served): the events database,
// the tally of dropped events per transport and reason, and the cursor helper its queries use.
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

class Registry(private val database: SQLiteDatabase) {
    /** Work run with the store's database. */
    fun interface Callback {
        fun apply(database: Any?): Any?
    }

    private val dropped = HashMap<Pair<String, DroppedLogEvent.Reason>, Long>()

    fun getDatabase(): SQLiteDatabase = database

    /** Adds [count] events of [transportName] dropped for [reason]. */
    @Synchronized
    fun recordDroppedEvent(count: Long, reason: DroppedLogEvent.Reason, transportName: String) {
        val key = transportName to reason
        dropped[key] = (dropped[key] ?: 0L) + count
    }

    companion object {
        /** Hands [cursor] to [function] and closes it afterwards. */
        @JvmStatic
        fun consumeRows(cursor: Cursor, function: java.util.function.Function<Cursor, *>): Any? =
            try {
                function.apply(cursor)
            } finally {
                cursor.close()
            }
    }
}
