/*
 * Adapts a four-argument Kotlin function to SQLiteDatabase.CursorFactory, so a lambda decides
 * which Cursor each query gets.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

private class CursorFactoryAdapter(val callback: Function4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor>) :
    SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // All four arguments pass through unchanged and in the same order. Any of them may be
        // null.
        return callback(db, masterQuery, editTable, query)
    }
}
