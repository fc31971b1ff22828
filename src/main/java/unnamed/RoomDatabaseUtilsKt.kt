/*
 * Provides database helpers. One drops every trigger whose name starts with the
 * room_fts_content_sync_ prefix. The other runs a query and, when asked, turns a windowed cursor
 * whose rows overflow its current window into a fully in-memory MatrixCursor. The JvmName keeps
 * the Java-facing class name fixed.
 */
@file:JvmName("RoomDatabaseUtilsKt")

package unnamed

import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * Names are collected and the cursor is closed before any DROP runs, so no statement executes
 * while the sqlite_master scan is still open.
 */
internal fun dropFtsSyncTriggers(db: SupportSQLiteDatabase) {
    val existingTriggers = mutableListOf<String>()
    db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
        while (cursor.moveToNext()) {
            existingTriggers.add(cursor.getString(0))
        }
    }
    for (triggerName in existingTriggers) {
        if (triggerName.startsWith("room_fts_content_sync_")) {
            db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
        }
    }
}

/**
 * When windowCopy is false, or the cursor is not windowed, the query's cursor is returned
 * untouched.
 */
internal fun queryWithWindowCopy(db: RoomDatabase, sqLiteQuery: SupportSQLiteQuery, windowCopy: Boolean): Cursor {
    val cursor = db.query(sqLiteQuery, null)
    if (!windowCopy || cursor !is AbstractWindowedCursor) {
        return cursor
    } else {
        val count = cursor.count
        // Without a window, endCopy equals count and no copy is made; with 500 rows and a window
        // holding 120, 120 < 500 triggers the copy.
        val endCopy = if (cursor.hasWindow()) {
            cursor.getWindow().numRows
        } else {
            count
        }
        // The result does not fit in one cursor window: copy it into memory and close the original.
        if (endCopy < count) {
            cursor.use { cursor0 ->
                val matrixCursor = MatrixCursor(cursor0.columnNames, cursor0.count)
                while (cursor0.moveToNext()) {
                    val resultRow = arrayOfNulls<Any>(cursor0.columnCount)
                    val resultColumnCount = cursor0.columnCount
                    for (resultColumnName in 0 until resultColumnCount) {
                        // The type code from getType picks the matching getter, and any code
                        // outside 0 to 4 throws.
                        when (cursor0.getType(resultColumnName)) {
                            0 -> resultRow[resultColumnName] = null
                            1 -> resultRow[resultColumnName] = cursor0.getLong(resultColumnName)
                            2 -> resultRow[resultColumnName] = cursor0.getDouble(resultColumnName)
                            3 -> resultRow[resultColumnName] = cursor0.getString(resultColumnName)
                            4 -> resultRow[resultColumnName] = cursor0.getBlob(resultColumnName)
                            else -> throw IllegalStateException()
                        }
                    }
                    matrixCursor.addRow(resultRow)
                }
                // Returning inside use still closes the source cursor, so only the copy stays
                // open.
                return matrixCursor
            }
        }
        return cursor
    }
}
