/*
 * Reads and writes match polls and their options through Room. Each read acquires a
 * RoomSQLiteQuery, binds an id to its single argument, walks a cursor and releases the query,
 * while writes go through one upsert adapter that handles MatchPoll objects. Suspending methods
 * hand a Callable and the caller's Continuation to CoroutinesRoom. observeByMatchId instead
 * returns a Flow that reruns its query when either poll table changes. Options are attached by
 * fillOptionsForPolls, which fills lists keyed by poll id.
 */
package unnamed;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.collection.LongSparseArray;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public final class MatchPollDao implements OscoreMatchStatDao {

    /**
     * Shared by every query and transaction in this class.
     */
    public final RoomDatabase database;
    /**
     * insertPoll and insertPollOption pass MatchPoll objects to this adapter; an upsert tries the
     * insert adapter first and falls back to the update adapter when the insert conflicts with an
     * existing row.
     */
    public final EntityUpsertionAdapter<Object> optionsCache;

    public MatchPollDao(@NonNull OscoreDatabase database) {
        this.database = database;
        optionsCache = new EntityUpsertionAdapter<Object>(new MatchPollInsertAdapter(database, 1),
                new MatchPollUpdateAdapter(database, 0));
    }

    @Override
    public final Flow<MatchPollWithOptions> observeByMatchId(long matchId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM match_poll WHERE match_id = ?", 1);
        query.bindLong(1, matchId);
        // match_poll_option is listed although the query reads only match_poll, because the
        // options are loaded inside the same call; without it, changes to options would not make
        // the flow emit again.
        String[] tables = new String[] {"match_poll_option", "match_poll"};
        // The poll and its options are read in one transaction; no poll for the match gives null.
        Callable<MatchPollWithOptions> operations = new Callable<MatchPollWithOptions>() {
            @Override
            public MatchPollWithOptions call() {
                database.beginTransaction();
                try {
                    Cursor cursor = DBUtil.query(database, query, true, null);
                    try {
                        MatchPollWithOptions result = null;
                        // Only the first row is used, so if a match has several polls the others
                        // are ignored.
                        if (cursor.moveToFirst()) {
                            // closed is stored as an integer, and any non-zero value reads as
                            // true.
                            MatchPoll poll = new MatchPoll(
                                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "id")),
                                    cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "match_id")),
                                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "rule_id")),
                                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "votes")),
                                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "closed")) != 0,
                                    cursor.isNull(CursorUtil.getColumnIndexOrThrow(cursor, "title")) ? null
                                            : cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "title")));
                            // The map is seeded with the poll id and an empty list, so
                            // fillOptionsForPolls has a key to fill, and get returns an empty list
                            // rather than null when the poll has no options.
                            LongSparseArray<ArrayList<MatchPollOption>> options = new LongSparseArray<>();
                            options.put(poll.id, new ArrayList<>());
                            fillOptionsForPolls(options);
                            result = new MatchPollWithOptions(poll, options.get(poll.id));
                        }
                        // The transaction is marked successful on both paths, including when no
                        // row is found, so it commits instead of rolling back.
                        database.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // The flow calls call() again on each table change, so the query stays bound and is
            // released only when this callable is finalized.
            @Override
            protected void finalize() {
                query.release();
            }
        };
        return CoroutinesRoom.createFlow(database, true, tables, operations);
    }

    @Override
    public final Object findRuleIdByMatchId(long matchId, Continuation<? super Integer> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT rule_id FROM match_poll WHERE match_id = ?", 1);
        query.bindLong(1, matchId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // The first row's rule id; no row or a NULL rule id gives null.
        Callable<Integer> operations = new Callable<Integer>() {
            @Override
            public Integer call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getInt(0) : null;
                } finally {
                    cursor.close();
                    // The query serves a single call, so it is released in the same finally block
                    // that closes the cursor.
                    query.release();
                }
            }
        };
        // The false flag marks this read as running outside a transaction.
        return CoroutinesRoom.execute(database, false, signal, operations, continuation);
    }

    @Override
    public final Object insertPoll(MatchPoll poll, Continuation<? super Unit> continuation) {
        // Inserted when new, else updated in place, in one transaction.
        Callable<Unit> operations = new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    optionsCache.upsert(poll);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        };
        // The true flag matches the transaction that the callable begins itself; the continuation
        // resumes with Unit after the commit.
        return CoroutinesRoom.execute(database, true, operations, continuation);
    }

    /**
     * The same lookup as findRuleIdByMatchId but for the poll's own id: the first row's id, or
     * null.
     */
    @Override
    public final Object findPollIdByMatchId(long matchId, Continuation<? super Long> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM match_poll WHERE match_id = ?", 1);
        query.bindLong(1, matchId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Long result = null;
                RoomDatabase database1 = database;
                RoomSQLiteQuery statement = query;
                Cursor cursor = DBUtil.query(database1, statement, false, null);

                try {
                    boolean hasValue;
                    // moveToFirst returning false means there is no row, and isNull returning true
                    // means the row has no id; both cases leave result null.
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
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    @Override
    public final Object insertPollOption(long matchId, int ruleId, String title, int order, boolean closed, Continuation<? super Long> continuation) {
        // Runs inside one transaction, so the steps commit or roll back together: the match's poll
        // is updated in place when it has one, else inserted. Gives the poll's id.
        return RoomDatabaseKt.withTransaction(database, transaction -> {
            // The same lookup as findPollIdByMatchId, written inline so that it runs within this
            // transaction.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id FROM match_poll WHERE match_id = ?", 1);
            query.bindLong(1, matchId);
            Long existingId = null;
            Cursor cursor = DBUtil.query(database, query, false, null);
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    existingId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // The arguments follow the order observeByMatchId reads back (id, match_id, rule_id,
            // votes, closed, title), so order fills the votes slot; with no existing row the id is
            // 0L.
            MatchPoll poll = new MatchPoll(existingId == null ? 0L : existingId, matchId, ruleId, order, closed, title);
            long insertedId = optionsCache.upsertAndReturnId(poll);
            // The existing id takes precedence over the upsert's return value, so callers get the
            // same id whether the row was updated or newly inserted.
            return existingId != null ? existingId : insertedId;
        }, continuation);
    }

    /**
     * Looks the poll up by its own id, not by match id.
     */
    @Override
    public final Object isPollClosed(long pollId, Continuation<? super Boolean> continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT closed FROM match_poll WHERE id = ?", 1);
        query.bindLong(1, pollId);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Callable callable = new Callable() {
            @Override
            public final Object call() {
                Boolean result = null;
                RoomDatabase database1 = database;
                RoomSQLiteQuery statement = query;
                Cursor cursor = DBUtil.query(database1, statement, false, null);

                try {
                    boolean closed;
                    // No row or a NULL column gives null; otherwise 0 reads as false and any other
                    // value as true, so a stored 2 gives true.
                    if (cursor.moveToFirst()) {
                        Integer value;
                        if (cursor.isNull(0)) {
                            value = null;
                        } else {
                            value = cursor.getInt(0);
                        }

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
        return CoroutinesRoom.execute(database, false, signal, callable, continuation);
    }

    /**
     * Appends option rows to the lists in polls, whose keys are poll ids; a key must already be
     * present, because rows for unknown ids are skipped. observeByMatchId calls this inside its
     * transaction.
     */
    public final void fillOptionsForPolls(@NonNull LongSparseArray<ArrayList<MatchPollOption>> polls) {
        // An empty map returns before any SQL is built, since the query would otherwise end in IN
        // ().
        if (polls.isEmpty()) {
            return;
        }

        String sql;
        // SQLite allows at most 999 bound arguments, so larger sets are fetched in chunks
        if (polls.size() > 999) {
            // Larger maps are split into chunks of at most 999 keys, and this method recurses on
            // each chunk.
            RelationUtil.recursiveFetchLongSparseArray(polls, true, chunk -> {
                fillOptionsForPolls(chunk);
                return Unit.INSTANCE;
            });
            return;
        }

        StringBuilder builder = new StringBuilder("SELECT `id`,`poll_id`,`position`,`title`,`icon_url`,`proportion`,`show_icon_from_client`,`selected` FROM `match_poll_option` WHERE `poll_id` IN (");
        // One placeholder is added per key, so three polls give IN (?,?,?).
        StringUtil.appendPlaceholders(builder, polls.size());
        builder.append(")");
        sql = builder.toString();
        LongSparseArray map = polls;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, map.size());
        int argIndex = 1;

        // SQLite arguments are 1-based, so argIndex runs one ahead of i and both step together;
        // keys are bound in map order.
        for(int i = 0; i < map.size(); ++argIndex) {
            query.bindLong(argIndex, map.keyAt(i));
            ++i;
        }

        Cursor cursor = DBUtil.query(database, query, false, null);

        try {
            // If there is no poll_id column, nothing is added and the method returns.
            int pollIdColumn = CursorUtil.getColumnIndex(cursor, "poll_id");
            if (pollIdColumn != -1) {
                while(cursor.moveToNext()) {
                    long pollId = cursor.getLong(pollIdColumn);
                    // Each row goes to the list of its own poll id; a pollId that is not a key
                    // yields null, and the row is skipped.
                    ArrayList options = (ArrayList) map.get(pollId, null);
                    if (options != null) {
                        // Indices 0 to 7 follow the SELECT column order above, so changing that
                        // column list means changing these reads.
                        long id = cursor.getLong(0);
                        long optionPollId = cursor.getLong(1);
                        int position = cursor.getInt(2);
                        String title = cursor.getString(3);
                        String iconUrl;
                        // icon_url is the only column checked for NULL here.
                        if (cursor.isNull(4)) {
                            iconUrl = null;
                        } else {
                            iconUrl = cursor.getString(4);
                        }

                        float proportion = cursor.getFloat(5);
                        // Both flags are stored as integers, with non-zero meaning true.
                        boolean showIconFromClient = cursor.getInt(6) != 0;
                        boolean selected = cursor.getInt(7) != 0;

                        MatchPollOption option = new MatchPollOption(id, optionPollId, position, title, iconUrl, proportion, showIconFromClient, selected);
                        // The query has no ORDER BY, so options appear in whatever order SQLite
                        // returns the rows.
                        options.add(option);
                    }
                }

                return;
            } else {
                return;
            }
        } finally {
            cursor.close();
        }
    }
}
