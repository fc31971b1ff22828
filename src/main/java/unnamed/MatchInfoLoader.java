/*
 * Runs a Room match query inside one transaction and returns the first row as a MatchWithStats,
 * with its home team, away team and stat list attached. When there are no rows, it returns null.
 * The cursor is walked twice. The first pass gathers every home team id, away team id and match id
 * as keys, and the DAO fills those keys in bulk. The second step maps only the first row. The
 * query object is released when the loader is finalized.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MatchInfoLoader implements Callable {
    /**
     * Supplies the database, the bulk team and stat loaders, and the status conversion.
     */
    public final OscoreMatchDao dao;
    /**
     * Released only in finalize and not after call(), so call() can run more than once on the same
     * query.
     */
    public final RoomSQLiteQuery query;

    @Override // java.util.concurrent.Callable
    @NonNull
    public final Object call() {
        long awayTeamId;
        Integer awayScorePenalties;
        EventState status;
        Integer homeScorePenalties;
        Integer awayScore;
        String finishType;
        String venueName;
        Integer venueSpectators;
        Integer homeScore;
        Integer homeAggregateScore;
        Integer awayAggregateScore;
        OscoreMatchDao oscoreMatchDao = this.dao;
        RoomDatabase roomDatabase = oscoreMatchDao.database;
        // The main query and the bulk team and stat loads run in one transaction, so they read the
        // same database state.
        roomDatabase.beginTransaction();
        try {
            // Passing true lets Room copy the cursor when needed, so it can be walked a second
            // time after the key-gathering pass; no cancellation signal is given.
            Cursor queryWithWindowCopy = DBUtil.query(roomDatabase, this.query, true, null);
            try {
                // Each lookup throws IllegalArgumentException if the result lacks that column, so
                // a query with a different projection fails here, before any row is read.
                int columnIndex = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "id");
                int columnIndex2 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "live_details");
                int columnIndex3 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "name");
                int columnIndex4 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "finish_type");
                int columnIndex5 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "venue_name");
                int columnIndex6 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "venue_spectators");
                int columnIndex7 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "referee_name");
                int columnIndex8 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "home_team_id");
                int columnIndex9 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "home_score");
                int columnIndex10 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "home_score_penalties");
                int columnIndex11 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "home_aggregate_score");
                int columnIndex12 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "away_team_id");
                int columnIndex13 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "away_score");
                int columnIndex14 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "away_score_penalties");
                int columnIndex15 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "away_aggregate_score");
                int columnIndex16 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "winner_team_id");
                int columnIndex17 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "status");
                int columnIndex18 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "status_description");
                int columnIndex19 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "status_description_en");
                int columnIndex20 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "tournament_id");
                int columnIndex21 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "planned_start_timestamp");
                int columnIndex22 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "current_minutes");
                int columnIndex23 = CursorUtil.getColumnIndexOrThrow(queryWithWindowCopy, "current_extended_time");
                // Ids are gathered first with null values, and the DAO then fills in the entities,
                // so each team or stat list is loaded once per distinct id rather than once per
                // row.
                LongSparseArray<TeamEntity> homeTeams = new LongSparseArray<>();
                LongSparseArray<TeamEntity> awayTeams = new LongSparseArray<>();
                LongSparseArray<ArrayList<MatchStatEntity>> matchStats = new LongSparseArray<>();
                while (queryWithWindowCopy.moveToNext()) {
                    // A team id repeated across rows overwrites the same null key.
                    homeTeams.put(queryWithWindowCopy.getLong(columnIndex8), null);
                    awayTeams.put(queryWithWindowCopy.getLong(columnIndex12), null);
                    long matchId = queryWithWindowCopy.getLong(columnIndex);
                    // The containsKey check keeps a single list per match id when the id appears
                    // in more than one row, so each match starts with an empty list before the
                    // stats load.
                    if (!matchStats.containsKey(matchId)) {
                        matchStats.put(matchId, new ArrayList<>());
                    }
                }
                // Rewinds to before the first row once the keys are collected.
                queryWithWindowCopy.moveToPosition(-1);
                // Home and away ids go into separate arrays, so a team that is home in one row and
                // away in another is looked up in both.
                oscoreMatchDao.loadTeams(homeTeams);
                oscoreMatchDao.loadTeams(awayTeams);
                oscoreMatchDao.loadMatchStats(matchStats);
                MatchWithStats matchWithStats = null;
                // Only the first row is mapped; later rows serve only to collect keys.
                if (queryWithWindowCopy.moveToFirst()) {
                    long id = queryWithWindowCopy.getLong(columnIndex);
                    // SQLite has no boolean type, so any non-zero int reads as true.
                    boolean liveDetails = queryWithWindowCopy.getInt(columnIndex2) != 0;
                    String name = queryWithWindowCopy.getString(columnIndex3);
                    // Nullable columns are checked with isNull first, because getInt and getLong
                    // may return 0 for NULL and would turn a missing value into a real score or
                    // count.
                    if (queryWithWindowCopy.isNull(columnIndex4)) {
                        finishType = null;
                    } else {
                        finishType = queryWithWindowCopy.getString(columnIndex4);
                    }
                    if (queryWithWindowCopy.isNull(columnIndex5)) {
                        venueName = null;
                    } else {
                        venueName = queryWithWindowCopy.getString(columnIndex5);
                    }
                    if (queryWithWindowCopy.isNull(columnIndex6)) {
                        venueSpectators = null;
                    } else {
                        venueSpectators = Integer.valueOf(queryWithWindowCopy.getInt(columnIndex6));
                    }
                    // referee_name, winner_team_id and current_extended_time follow the same null
                    // rule written inline.
                    String refereeName = queryWithWindowCopy.isNull(columnIndex7) ? null : queryWithWindowCopy.getString(columnIndex7);
                    long homeTeamId = queryWithWindowCopy.getLong(columnIndex8);
                    if (queryWithWindowCopy.isNull(columnIndex9)) {
                        homeScore = null;
                    } else {
                        homeScore = Integer.valueOf(queryWithWindowCopy.getInt(columnIndex9));
                    }
                    if (queryWithWindowCopy.isNull(columnIndex10)) {
                        homeScorePenalties = null;
                    } else {
                        homeScorePenalties = Integer.valueOf(queryWithWindowCopy.getInt(columnIndex10));
                    }
                    if (queryWithWindowCopy.isNull(columnIndex11)) {
                        homeAggregateScore = null;
                    } else {
                        homeAggregateScore = Integer.valueOf(queryWithWindowCopy.getInt(columnIndex11));
                    }
                    awayTeamId = queryWithWindowCopy.getLong(columnIndex12);
                    if (queryWithWindowCopy.isNull(columnIndex13)) {
                        awayScore = null;
                    } else {
                        awayScore = Integer.valueOf(queryWithWindowCopy.getInt(columnIndex13));
                    }
                    if (queryWithWindowCopy.isNull(columnIndex14)) {
                        awayScorePenalties = null;
                    } else {
                        awayScorePenalties = Integer.valueOf(queryWithWindowCopy.getInt(columnIndex14));
                    }
                    if (queryWithWindowCopy.isNull(columnIndex15)) {
                        awayAggregateScore = null;
                    } else {
                        awayAggregateScore = Integer.valueOf(queryWithWindowCopy.getInt(columnIndex15));
                    }
                    Long winnerTeamId = queryWithWindowCopy.isNull(columnIndex16) ? null : Long.valueOf(queryWithWindowCopy.getLong(columnIndex16));
                    // status is read without a null check, and the DAO converts it to an
                    // EventState.
                    String statusName = queryWithWindowCopy.getString(columnIndex17);
                    status = OscoreMatchDao.statusFromString(oscoreMatchDao, statusName);
                    // Team and stat lookups use the row's own ids; a team still absent after the
                    // bulk load comes back as the null default.
                    MatchWithStats matchWithStats2 = new MatchWithStats(new MatchEntity(id, liveDetails, name, finishType, venueName, venueSpectators, refereeName, homeTeamId, homeScore, homeScorePenalties, homeAggregateScore, awayTeamId, awayScore, awayScorePenalties, awayAggregateScore, winnerTeamId, status, queryWithWindowCopy.getString(columnIndex18), queryWithWindowCopy.getString(columnIndex19), queryWithWindowCopy.getLong(columnIndex20), queryWithWindowCopy.getLong(columnIndex21), queryWithWindowCopy.getLong(columnIndex22), queryWithWindowCopy.isNull(columnIndex23) ? null : Long.valueOf(queryWithWindowCopy.getLong(columnIndex23))), (TeamEntity) homeTeams.get(queryWithWindowCopy.getLong(columnIndex8), null), (TeamEntity) awayTeams.get(queryWithWindowCopy.getLong(columnIndex12), null), (ArrayList) matchStats.get(queryWithWindowCopy.getLong(columnIndex), null));
                    matchWithStats = matchWithStats2;
                }
                // Marked successful only after mapping; if any step throws, endTransaction in the
                // finally block ends the transaction without success.
                roomDatabase.setTransactionSuccessful();
                queryWithWindowCopy.close();
                return matchWithStats;
            } catch (Throwable th) {
                queryWithWindowCopy.close();
                throw th;
            }
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * RoomSQLiteQuery.release returns the query object to Room's shared pool once this loader is
     * garbage-collected.
     */
    @Override
    public final void finalize() {
        this.query.release();
    }

    public MatchInfoLoader(OscoreMatchDao oscoreMatchDao, RoomSQLiteQuery sqlQuery) {
        this.dao = oscoreMatchDao;
        this.query = sqlQuery;
    }
}
