package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.collection.LongSparseArray;
import kotlin.coroutines.Continuation;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public final class MatchPollDao implements OscoreMatchStatDao {

    public final RoomDatabase database;
    public final UpsertAdapter<MatchPoll> optionsCache;

    public MatchPollDao(@NonNull OscoreDatabase database) {
        this.database = database;
        // Upserts go through the insert adapter, with the update adapter as the second path.
        optionsCache = new UpsertAdapter<MatchPoll>(new MatchPollInsertAdapter(database, 1),
                new MatchPollUpdateAdapter(database, 0));
    }

    @Override
    public final Flow2 observeByMatchId(long matchId) {
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM match_poll WHERE match_id = ?", 1);
        query.bindLong(1, matchId);
        // match_poll_option is listed too, so the flow re-emits when options change, not only
        // polls.
        String[] tables = new String[] {"match_poll_option", "match_poll"};
        MatchPollQueryCallable operations = new MatchPollQueryCallable(this, query);
        return SharedUtils.createFlow(database, true, tables, operations);
    }

    @Override
    public final Object findRuleIdByMatchId(long matchId, RuleIdContinuation continuation) {
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT rule_id FROM match_poll WHERE match_id = ?", 1);
        CancellationSignal signal = MiscUtils2.startCancellableOp(query, 1, matchId);
        RuleIdQueryCallable operations = new RuleIdQueryCallable(this, query);
        return SharedUtils.executeWithCancellation(database, false, signal, operations, continuation);
    }

    @Override
    public final Object insertPoll(MatchPoll poll, MatchPollSaveContinuation continuation) {
        MatchPollInsertCallable operations = new MatchPollInsertCallable(this, poll);
        return SharedUtils.invokeOnContext(database, operations, continuation);
    }

    @Override
    public final Object findPollIdByMatchId(long matchId, Continuation<? super Long> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM match_poll WHERE match_id = ?", 1);
        CancellationSignal signal = MiscUtils2.startCancellableOp(query, 1, matchId);
        // Only the first row is read. No row or a NULL id gives null, not zero.
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Long result = null;
                RoomDatabase database1 = database;
                RoomSQLiteQuery statement = query;
                Cursor cursor = DBUtil.query(database1, statement, false, null);

                try {
                    boolean hasValue;
                    if (cursor.moveToFirst()) {
                        if (!cursor.isNull(0)) {
                            hasValue = true;
                        } else {
                            hasValue = false;
                        }

                        if (hasValue) {
                            result = Long.valueOf(cursor.getLong(0));
                        }
                    }

                    return result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        };
        return SharedUtils.executeWithCancellation(database, false, signal, callable, continuation);
    }

    @Override
    public final Object insertPollOption(long matchId, int ruleId, String title, int order, boolean closed, Continuation<? super Long> continuation) {
        PollOptionTransaction operations = new PollOptionTransaction(this, matchId, ruleId, title, order, closed);
        // Runs inside one transaction, so the steps commit or roll back together.
        return RoomDatabaseKt.withTransaction(database, operations, continuation);
    }

    @Override
    public final Object isPollClosed(long pollId, Continuation<? super Boolean> continuation) {
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT closed FROM match_poll WHERE id = ?", 1);
        CancellationSignal signal = MiscUtils2.startCancellableOp(query, 1, pollId);
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Boolean result = null;
                RoomDatabase database1 = database;
                RoomSQLiteQuery statement = query;
                Cursor cursor = DBUtil.query(database1, statement, false, null);

                try {
                    boolean closed;
                    if (cursor.moveToFirst()) {
                        Integer value;
                        if (cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = cursor.getInt(0);
                        }

                        // Nonzero maps to true and zero to false. A NULL column or no row at all
                        // gives null.
                        if (value != null) {
                            if (value != 0) {
                                closed = true;
                            } else {
                                closed = false;
                            }

                            result = closed;
                        }
                    }

                    return result;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        };
        return SharedUtils.executeWithCancellation(database, false, signal, callable, continuation);
    }

    /**
     * Appends each fetched option to the list stored under its poll id. The map keys are the poll
     * ids.
     */
    public final void fillOptionsForPolls(@NonNull LongSparseArray<ArrayList<MatchPollOption>> polls) {
        // An empty map returns without running any query.
        if (polls.isEmpty()) {
            return;
        }

        String sql;
        // SQLite allows at most 999 bound arguments, so larger sets are fetched in chunks
        if (polls.size() > 999) {
            RelationFetcher operations = new RelationFetcher(this, 2);
            NetworkUtils.fetchInChunks(polls, true, operations);
            return;
        }

        StringBuilder builder = new StringBuilder("SELECT `id`,`poll_id`,`position`,`title`,`icon_url`,`proportion`,`show_icon_from_client`,`selected` FROM `match_poll_option` WHERE `poll_id` IN (");
        // One placeholder per poll id, so the argument count matches the map size.
        CompatUtils2.appendPlaceholders(polls.size(), builder);
        builder.append(")");
        sql = builder.toString();
        LongSparseArray map = polls;
        TreeMap<Integer, RoomSQLiteQuery> pool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, map.size());
        int argIndex = 1;

        // Bind indices are 1-based, so argIndex is always i + 1. For example, the key at 0 binds
        // to argument 1.
        for(int i = 0; i < map.size(); ++argIndex) {
            query.bindLong(argIndex, map.keyAt(i));
            ++i;
        }

        Cursor cursor = DBUtil.query(database, query, false, null);

        try {
            int pollIdColumn = CursorUtil.getColumnIndex(cursor, "poll_id");
            // If the result has no poll_id column, nothing is added.
            if (pollIdColumn != -1) {
                while(cursor.moveToNext()) {
                    long pollId = cursor.getLong(pollIdColumn);
                    ArrayList options = (ArrayList) map.get(pollId, null);
                    // Rows whose poll id is not in the map are skipped.
                    if (options != null) {
                        // Columns 0 to 7 follow the SELECT order above. Changing that list means
                        // changing these indexes too.
                        long id = cursor.getLong(0);
                        long optionPollId = cursor.getLong(1);
                        int position = cursor.getInt(2);
                        String title = cursor.getString(3);
                        String iconUrl;
                        if (cursor.isNull(4)) {
                            iconUrl = null;
                        } else {
                            iconUrl = cursor.getString(4);
                        }

                        float proportion = cursor.getFloat(5);
                        // Booleans are stored as integers, and any nonzero value reads as true.
                        boolean showIconFromClient = cursor.getInt(6) != 0;
                        boolean selected = cursor.getInt(7) != 0;

                        MatchPollOption option = new MatchPollOption(id, optionPollId, position, title, iconUrl, proportion, showIconFromClient, selected);
                        options.add(option);
                    }
                }

                return;
            } else {
                return;
            }
        } finally {
            // Only the cursor is closed here; the map's lists keep the added options.
            cursor.close();
        }
    }
}
