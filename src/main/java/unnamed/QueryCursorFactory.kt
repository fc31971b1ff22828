/*
 * Cursor factory that lets the held query bind itself to each SQLiteQuery through a wrapper, then
 * returns a standard SQLiteCursor over that query.
 */
package unnamed

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery

class QueryCursorFactory(private val query: BindableQuery) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // Binding has to happen before the cursor is built, and a null query throws here.
        this.query.bindTo(SQLiteProgramWrapper(query!!))
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
