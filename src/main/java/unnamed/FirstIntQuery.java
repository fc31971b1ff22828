/*
 * Runs a Room query without a transaction and returns the first column of the first row as an
 * Integer, or null when there is no row or the value is NULL.
 */
package unnamed;

import android.database.Cursor;

import java.util.concurrent.Callable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public final class FirstIntQuery implements Callable {
	public final MatchPollDao dao;
	public final RoomSQLiteQuery sqlQuery;

	public FirstIntQuery(MatchPollDao matchPollDao_Impl, RoomSQLiteQuery sqlQuery) {
		this.dao = matchPollDao_Impl;
		this.sqlQuery = sqlQuery;
	}

	@Override
	public final Object call() {
		RoomSQLiteQuery roomSQLiteQuery = this.sqlQuery;
		Cursor query = DBUtil.query(this.dao.database, roomSQLiteQuery, false);
		try {
			return (query.moveToFirst() && !query.isNull(0)) ? Integer.valueOf(query.getInt(0)) : null;
		} finally {
			query.close();
			// The query is released after the first call, so each instance serves only one call.
			roomSQLiteQuery.release();
		}
	}
}
