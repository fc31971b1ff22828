/*
 * Runs a prepared Room query on the DAO's database and maps each row, in cursor order, to a
 * TipEntry that holds a TipData built from the row plus the row's order value. Column positions
 * are resolved once before iterating. The cursor is closed in a finally block, and the query is
 * released afterwards only when releaseAfterCall is set.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads the rows of a `bet` query as TipEntry values. */
public final class OddsQueryCallable implements Callable<List<TipEntry>> {
    public final BetDaoImpl dao;
    public final RoomSQLiteQuery query;
    private final boolean releaseAfterCall;

    public OddsQueryCallable(BetDaoImpl betDaoImpl, RoomSQLiteQuery sqlQuery, boolean releaseAfterCall) {
        this.dao = betDaoImpl;
        this.query = sqlQuery;
        this.releaseAfterCall = releaseAfterCall;
    }

    @NonNull
    public final List<TipEntry> call() {
        // maybeCopy is false and no cancellation signal is passed, so rows come straight from the
        // database cursor.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // Each lookup throws if the result lacks that column, so a schema mismatch fails
            // before any row is mapped.
            int orderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "order");
            int numberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "betId");
            int originIndex = CursorUtil.getColumnIndexOrThrow(cursor, "origin");
            int matchIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "matchId");
            int homeTeamNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "homeTeamName");
            int awayTeamNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "awayTeamName");
            int firstTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "betName");
            int secondTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oddId");
            int thirdTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oddName");
            int oddValueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oddValue");
            int oddDeltaIndex = CursorUtil.getColumnIndexOrThrow(cursor, "oddDelta");
            int handicapSpreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "handicapSpread");
            int headerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "header");
            // Sized to the row count, so the list never grows while filling; an empty result
            // yields an empty list.
            ArrayList<TipEntry> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // handicapSpread is checked with isNull because getFloat cannot report SQL NULL,
                // so a missing spread stays null instead of becoming a number. The origin text is
                // converted through the DAO's stringToScoreType.
                TipEntry tipEntry = new TipEntry(new TipData(cursor.getInt(numberIndex), BetDaoImpl.stringToScoreType(this.dao, cursor.getString(originIndex)), cursor.getLong(matchIdIndex), cursor.getString(homeTeamNameIndex), cursor.getString(awayTeamNameIndex), cursor.getString(firstTextIndex), cursor.getString(secondTextIndex), cursor.getString(thirdTextIndex), cursor.getFloat(oddValueIndex), cursor.getFloat(oddDeltaIndex), cursor.isNull(handicapSpreadIndex) ? null : Float.valueOf(cursor.getFloat(handicapSpreadIndex)), cursor.getString(headerIndex)), cursor.getLong(orderIndex));
                arrayList.add(tipEntry);
            }
            return arrayList;
        } finally {
            cursor.close();
            // When releaseAfterCall is false the query stays usable for later calls; once released
            // it returns to Room's pool and must not be run again.
            if (releaseAfterCall) {
                this.query.release();
            }
        }
    }
}
