/*
 * Loads a single match event from the database. The query runs on the repository's database, and
 * the first row of the cursor is mapped column by column into an EventEntity; null is returned
 * when there is no row. The period times and the home and away scores are rebuilt from flattened
 * columns, and each becomes null only when all of its columns are null. The cursor is closed and
 * the query released on every exit path, including the empty-result return and any exception.
 */
package unnamed;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class MatchCursorLoader implements Callable {
    public final SubscriptionDao repository;
    public final SqlQuery query;

    public MatchCursorLoader(SubscriptionDao subscriptionDao, SqlQuery sqlQuery) {
        this.repository = subscriptionDao;
        this.query = sqlQuery;
    }

    @Override
    public final Object call() {
        SubscriptionDao subscriptionDao = this.repository;
        SqlQuery sqlQuery = this.query;
        Cursor cursorB = RoomDatabaseUtilsKt.queryWithWindowCopy(subscriptionDao.database, sqlQuery, false);
        try {
            // Column positions are looked up by name once, before reading, so the reads below do
            // not depend on the query's column order.
            int iColumnIndex = CursorColumns.getColumnIndex(cursorB, "id");
            int iColumnIndex2 = CursorColumns.getColumnIndex(cursorB, "tournamentId");
            int iColumnIndex3 = CursorColumns.getColumnIndex(cursorB, "status");
            int iColumnIndex4 = CursorColumns.getColumnIndex(cursorB, "statusDescription");
            int iColumnIndex5 = CursorColumns.getColumnIndex(cursorB, "finishType");
            int iColumnIndex6 = CursorColumns.getColumnIndex(cursorB, "homeTeamId");
            int iColumnIndex7 = CursorColumns.getColumnIndex(cursorB, "awayTeamId");
            int iColumnIndex8 = CursorColumns.getColumnIndex(cursorB, "plannedStartTimestamp");
            int iColumnIndex9 = CursorColumns.getColumnIndex(cursorB, "winner");
            int iColumnIndex10 = CursorColumns.getColumnIndex(cursorB, "canBet");
            int iColumnIndex11 = CursorColumns.getColumnIndex(cursorB, "start");
            int iColumnIndex12 = CursorColumns.getColumnIndex(cursorB, "firstHalf");
            int iColumnIndex13 = CursorColumns.getColumnIndex(cursorB, "firstHalfExtended");
            int iColumnIndex14 = CursorColumns.getColumnIndex(cursorB, "secondHalf");
            int iColumnIndex15 = CursorColumns.getColumnIndex(cursorB, "secondHalfExtended");
            int iColumnIndex16 = CursorColumns.getColumnIndex(cursorB, "firstHalfExtra");
            int iColumnIndex17 = CursorColumns.getColumnIndex(cursorB, "firstHalfExtraExtended");
            int iColumnIndex18 = CursorColumns.getColumnIndex(cursorB, "secondHalfExtra");
            int iColumnIndex19 = CursorColumns.getColumnIndex(cursorB, "secondHalfExtraExtended");
            int iColumnIndex20 = CursorColumns.getColumnIndex(cursorB, "current");
            int iColumnIndex21 = CursorColumns.getColumnIndex(cursorB, "h_score_score");
            int iColumnIndex22 = CursorColumns.getColumnIndex(cursorB, "h_score_scorePenalties");
            int iColumnIndex23 = CursorColumns.getColumnIndex(cursorB, "h_score_scoreAggregate");
            int iColumnIndex24 = CursorColumns.getColumnIndex(cursorB, "a_score_score");
            int iColumnIndex25 = CursorColumns.getColumnIndex(cursorB, "a_score_scorePenalties");
            int iColumnIndex26 = CursorColumns.getColumnIndex(cursorB, "a_score_scoreAggregate");
            // The away score starts as null and stays null unless one of its columns holds a
            // value.
            Score score = null;
            // Only the first row is read; any further rows are ignored.
            if (!cursorB.moveToFirst()) {
                return null;
            }
            long j = cursorB.getLong(iColumnIndex);
            long j2 = cursorB.getLong(iColumnIndex2);
            // The status text is converted to an EventState by the DAO's parser. Unlike the
            // nullable text columns, it is read without a null check.
            EventState eventStateParseMatchStatus = SubscriptionDao.parseMatchStatus(subscriptionDao, cursorB.getString(iColumnIndex3));
            String string = cursorB.isNull(iColumnIndex4) ? null : cursorB.getString(iColumnIndex4);
            String string2 = cursorB.isNull(iColumnIndex5) ? null : cursorB.getString(iColumnIndex5);
            long j3 = cursorB.getLong(iColumnIndex6);
            long j4 = cursorB.getLong(iColumnIndex7);
            long j5 = cursorB.getLong(iColumnIndex8);
            // The winner is kept as a boxed Long so that a NULL column stays null instead of
            // becoming 0.
            Long lValueOf = cursorB.isNull(iColumnIndex9) ? null : Long.valueOf(cursorB.getLong(iColumnIndex9));
            // Stored as an integer flag: any non-zero value is true and 0 is false.
            boolean z = cursorB.getInt(iColumnIndex10) != 0;
            // Ten nullable timestamps, start through current, form one PeriodTimes. If start is
            // 1000 and all the others are NULL, the result is PeriodTimes(1000, null, ...); only
            // all ten being NULL yields no object.
            PeriodTimes periodTimes = (cursorB.isNull(iColumnIndex11) && cursorB.isNull(iColumnIndex12) && cursorB.isNull(iColumnIndex13) && cursorB.isNull(iColumnIndex14) && cursorB.isNull(iColumnIndex15) && cursorB.isNull(iColumnIndex16) && cursorB.isNull(iColumnIndex17) && cursorB.isNull(iColumnIndex18) && cursorB.isNull(iColumnIndex19) && cursorB.isNull(iColumnIndex20)) ? null : new PeriodTimes(cursorB.isNull(iColumnIndex11) ? null : Long.valueOf(cursorB.getLong(iColumnIndex11)), cursorB.isNull(iColumnIndex12) ? null : Long.valueOf(cursorB.getLong(iColumnIndex12)), cursorB.isNull(iColumnIndex13) ? null : Long.valueOf(cursorB.getLong(iColumnIndex13)), cursorB.isNull(iColumnIndex14) ? null : Long.valueOf(cursorB.getLong(iColumnIndex14)), cursorB.isNull(iColumnIndex15) ? null : Long.valueOf(cursorB.getLong(iColumnIndex15)), cursorB.isNull(iColumnIndex16) ? null : Long.valueOf(cursorB.getLong(iColumnIndex16)), cursorB.isNull(iColumnIndex17) ? null : Long.valueOf(cursorB.getLong(iColumnIndex17)), cursorB.isNull(iColumnIndex18) ? null : Long.valueOf(cursorB.getLong(iColumnIndex18)), cursorB.isNull(iColumnIndex19) ? null : Long.valueOf(cursorB.getLong(iColumnIndex19)), cursorB.isNull(iColumnIndex20) ? null : Long.valueOf(cursorB.getLong(iColumnIndex20)));
            // The home score comes from the h_score_ columns. With score 2 and the penalty and
            // aggregate columns NULL, this gives Score(2, null, null).
            Score score2 = (cursorB.isNull(iColumnIndex21) && cursorB.isNull(iColumnIndex22) && cursorB.isNull(iColumnIndex23)) ? null : new Score(cursorB.isNull(iColumnIndex21) ? null : Integer.valueOf(cursorB.getInt(iColumnIndex21)), cursorB.isNull(iColumnIndex22) ? null : Integer.valueOf(cursorB.getInt(iColumnIndex22)), cursorB.isNull(iColumnIndex23) ? null : Integer.valueOf(cursorB.getInt(iColumnIndex23)));
            // The away score follows the same rule from the a_score_ columns: any non-null column
            // creates a Score.
            if (!cursorB.isNull(iColumnIndex24) || !cursorB.isNull(iColumnIndex25) || !cursorB.isNull(iColumnIndex26)) {
                score = new Score(cursorB.isNull(iColumnIndex24) ? null : Integer.valueOf(cursorB.getInt(iColumnIndex24)), cursorB.isNull(iColumnIndex25) ? null : Integer.valueOf(cursorB.getInt(iColumnIndex25)), cursorB.isNull(iColumnIndex26) ? null : Integer.valueOf(cursorB.getInt(iColumnIndex26)));
            }
            // Argument order matters here: the home score precedes the away score, followed by the
            // winner and the betting flag.
            return new EventEntity(j, j2, eventStateParseMatchStatus, string, string2, j3, j4, j5, periodTimes, score2, score, lValueOf, z);
        } finally {
            cursorB.close();
            sqlQuery.release();
        }
    }
}
