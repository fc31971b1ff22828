package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class OddsQueryCallable implements Callable {
    public final BetDaoImpl dao;
    public final SqlQuery query;

    public OddsQueryCallable(BetDaoImpl betDaoImpl, SqlQuery sqlQuery) {
        this.dao = betDaoImpl;
        this.query = sqlQuery;
    }

    @NonNull
    public final Object call() {
        Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(this.dao.database, this.query, false);
        try {
            int orderIndex = CursorColumns.getColumnIndexOrThrow(cursor, "order");
            int numberIndex = CursorColumns.getColumnIndexOrThrow(cursor, "");
            int originIndex = CursorColumns.getColumnIndexOrThrow(cursor, "origin");
            int matchIdIndex = CursorColumns.getColumnIndexOrThrow(cursor, "matchId");
            int homeTeamNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "homeTeamName");
            int awayTeamNameIndex = CursorColumns.getColumnIndexOrThrow(cursor, "awayTeamName");
            int firstTextIndex = CursorColumns.getColumnIndexOrThrow(cursor, "");
            int secondTextIndex = CursorColumns.getColumnIndexOrThrow(cursor, "");
            int thirdTextIndex = CursorColumns.getColumnIndexOrThrow(cursor, "");
            int oddValueIndex = CursorColumns.getColumnIndexOrThrow(cursor, "oddValue");
            int oddDeltaIndex = CursorColumns.getColumnIndexOrThrow(cursor, "oddDelta");
            int handicapSpreadIndex = CursorColumns.getColumnIndexOrThrow(cursor, "handicapSpread");
            int headerIndex = CursorColumns.getColumnIndexOrThrow(cursor, "header");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TipEntry tipEntry = new TipEntry(new TipData(cursor.getInt(numberIndex), BetDaoImpl.originFromString(this.dao, cursor.getString(originIndex)), cursor.getLong(matchIdIndex), cursor.getString(homeTeamNameIndex), cursor.getString(awayTeamNameIndex), cursor.getString(firstTextIndex), cursor.getString(secondTextIndex), cursor.getString(thirdTextIndex), cursor.getFloat(oddValueIndex), cursor.getFloat(oddDeltaIndex), cursor.isNull(handicapSpreadIndex) ? null : Float.valueOf(cursor.getFloat(handicapSpreadIndex)), cursor.getString(headerIndex)), cursor.getLong(orderIndex));
                arrayList.add(tipEntry);
            }
            return arrayList;
        } finally {
            cursor.close();
            this.query.release();
        }
    }
}
