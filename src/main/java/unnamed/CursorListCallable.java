/*
 * Runs a query against the bet DAO's database and maps each row of the resulting cursor to a
 * TipEntry, a TipData plus its order value, returning them as a list. Column indexes are resolved
 * once up front, rows are read in cursor order, and the cursor is closed and the query's t()
 * called whether or not mapping succeeds.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CursorListCallable implements Callable {
    public final BetDaoImpl dao;
    public final m68 query;

    public CursorListCallable(BetDaoImpl betDaoImpl, m68 query) {
        this.dao = betDaoImpl;
        this.query = query;
    }

    @Override
    @NonNull
    public final Object call() {
        BetDaoImpl betDaoImpl = this.dao;
        Cursor cursor = yv1.b(betDaoImpl.db, this.query, false);
        try {
            // Indexes are resolved by column name once, so the loop below does only positional
            // reads.
            int orderIndex = pu1.b(cursor, "order");
            int numberIndex = pu1.b(cursor, "");
            int originIndex = pu1.b(cursor, "origin");
            int matchIdIndex = pu1.b(cursor, "matchId");
            int homeTeamIndex = pu1.b(cursor, "homeTeamName");
            int awayTeamIndex = pu1.b(cursor, "awayTeamName");
            int firstLabelIndex = pu1.b(cursor, "");
            int secondLabelIndex = pu1.b(cursor, "");
            int thirdLabelIndex = pu1.b(cursor, "");
            int oddValueIndex = pu1.b(cursor, "oddValue");
            int oddDeltaIndex = pu1.b(cursor, "oddDelta");
            int handicapIndex = pu1.b(cursor, "handicapSpread");
            int headerIndex = pu1.b(cursor, "header");
            // Sized to the row count so the list doesn't grow while filling; an empty result
            // yields an empty list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long order = cursor.getLong(orderIndex);
                int number = cursor.getInt(numberIndex);
                // The stored origin string is turned into a TipKind by the DAO's parseOrigin.
                TipKind origin = BetDaoImpl.parseOrigin(betDaoImpl, cursor.getString(originIndex));
                long matchId = cursor.getLong(matchIdIndex);
                String homeTeamName = cursor.getString(homeTeamIndex);
                String awayTeamName = cursor.getString(awayTeamIndex);
                String firstLabel = cursor.getString(firstLabelIndex);
                String secondLabel = cursor.getString(secondLabelIndex);
                String thirdLabel = cursor.getString(thirdLabelIndex);
                float oddValue = cursor.getFloat(oddValueIndex);
                float oddDelta = cursor.getFloat(oddDeltaIndex);
                // getFloat cannot report a SQL NULL, so isNull is checked first to keep a missing
                // spread as null rather than a number.
                Float handicapSpread = null;
                if (!cursor.isNull(handicapIndex)) {
                    handicapSpread = Float.valueOf(cursor.getFloat(handicapIndex));
                }
                arrayList.add(new TipEntry(new TipData(number, origin, matchId, homeTeamName, awayTeamName, firstLabel, secondLabel, thirdLabel, oddValue, oddDelta, handicapSpread, cursor.getString(headerIndex)), order));
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.t();
        }
    }
}
