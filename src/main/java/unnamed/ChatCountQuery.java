/*
 * Runs a Room query inside a transaction and returns the first column of the first row as an
 * Integer. It returns null when there is no row or that value is SQL NULL.
 */
package unnamed;

import androidx.room.RoomDatabase;

import android.database.Cursor;

import com.opera.hype.chat.ChatDaoImpl;

import java.util.concurrent.Callable;

public final class ChatCountQuery implements Callable {
	public final ChatDaoImpl dao;
	public final androidx.room.RoomSQLiteQuery sqlQuery;

	public ChatCountQuery(ChatDaoImpl chatDao_Impl, androidx.room.RoomSQLiteQuery sqlQuery) {
		this.dao = chatDao_Impl;
		this.sqlQuery = sqlQuery;
	}

	@Override
	public final Object call() {
		RoomDatabase roomDatabase = this.dao.database;
		roomDatabase.beginTransaction();
		try {
			androidx.room.RoomSQLiteQuery roomSQLiteQuery = this.sqlQuery;
			Cursor query = androidx.room.util.DBUtil.query(roomDatabase, roomSQLiteQuery, false);
			try {
				Integer result = (query.moveToFirst() && !query.isNull(0)) ? Integer.valueOf(query.getInt(0)) : null;
				// The transaction is marked successful only after the value is read, and the
				// cursor closes before endTransaction commits.
				roomDatabase.setTransactionSuccessful();
				return result;
			} finally {
				query.close();
			}
		} finally {
			roomDatabase.endTransaction();
		}
	}

	/**
	 * The query is released only when this object is finalized, not after call returns.
	 */
	public final void finalize() {
		this.sqlQuery.release();
	}
}
