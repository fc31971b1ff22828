/*
 * Runs one SQL query inside a database transaction and turns each result row into a MatchFullData
 * that holds the event together with its tournament and both teams. The cursor is read twice. The
 * first pass gathers tournament, home-team and away-team ids into three maps, which are then
 * handed to the dao. The second pass builds each event entity and pairs it with the related
 * entities read back from those maps by id. The cursor is closed before the transaction ends, and
 * the query is released only when this object is finalized.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EventQueryCallable implements Callable {

    /**
     * Supplies the database (through __db), the tournament and team loaders and the status
     * conversion used by call().
     */
    public final SubscriptionDao dao;
    /**
     * The query run on every call(). call() itself never releases it, so repeated calls reuse the
     * same query.
     */
    public final SqlQuery sqlQuery;

    public EventQueryCallable(SubscriptionDao sub, SqlQuery sqltemp) {
        this.dao = sub;
        this.sqlQuery = sqltemp;
    }

    /**
     * Releases sqlQuery only when the garbage collector finalizes this callable, which lets call()
     * run more than once with the same query.
     */
    @Override
    public final void finalize() {
        this.sqlQuery.release();
    }

    /**
     * Returns a List of MatchFullData in cursor row order, and an empty result gives an empty
     * list. If an exception is thrown, it propagates after the cursor is closed and the
     * transaction is ended without the success mark.
     */
    @Override
    @NonNull
    public final Object call() {
        final SubscriptionDao dao = this.dao;
        final Database db = dao.__db;
        // The transaction is opened before the query, so the cursor reads and the dao's tournament
        // and team loads all happen inside one transaction.
        db.beginTransaction();
        try {
            final Cursor cursor = DbUtils.query(db, sqlQuery, true);
            try {
                // Column positions are resolved once by name so both loops read by index. Columns
                // prefixed h_score_ feed the home score and those prefixed a_score_ feed the away
                // score.
                final int idColumn = CursorUtils.getColumnIndexOrThrow(cursor, "id");
                final int tournamentIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "tournamentId");
                final int statusColumn = CursorUtils.getColumnIndexOrThrow(cursor, "status");
                final int statusDescriptionColumn = CursorUtils.getColumnIndexOrThrow(cursor, "statusDescription");
                final int finishTypeColumn = CursorUtils.getColumnIndexOrThrow(cursor, "finishType");
                final int homeTeamIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "homeTeamId");
                final int awayTeamIdColumn = CursorUtils.getColumnIndexOrThrow(cursor, "awayTeamId");
                final int plannedStartTimestampColumn = CursorUtils.getColumnIndexOrThrow(cursor, "plannedStartTimestamp");
                final int winnerColumn = CursorUtils.getColumnIndexOrThrow(cursor, "winner");
                final int canBetColumn = CursorUtils.getColumnIndexOrThrow(cursor, "canBet");
                final int startColumn = CursorUtils.getColumnIndexOrThrow(cursor, "start");
                final int firstHalfColumn = CursorUtils.getColumnIndexOrThrow(cursor, "firstHalf");
                final int firstHalfExtendedColumn = CursorUtils.getColumnIndexOrThrow(cursor, "firstHalfExtended");
                final int secondHalfColumn = CursorUtils.getColumnIndexOrThrow(cursor, "secondHalf");
                final int secondHalfExtendedColumn = CursorUtils.getColumnIndexOrThrow(cursor, "secondHalfExtended");
                final int firstHalfExtraColumn = CursorUtils.getColumnIndexOrThrow(cursor, "firstHalfExtra");
                final int firstHalfExtraExtendedColumn = CursorUtils.getColumnIndexOrThrow(cursor, "firstHalfExtraExtended");
                final int secondHalfExtraColumn = CursorUtils.getColumnIndexOrThrow(cursor, "secondHalfExtra");
                final int secondHalfExtraExtendedColumn = CursorUtils.getColumnIndexOrThrow(cursor, "secondHalfExtraExtended");
                final int currentColumn = CursorUtils.getColumnIndexOrThrow(cursor, "current");
                final int homeScoreColumn = CursorUtils.getColumnIndexOrThrow(cursor, "h_score_score");
                final int homeScorePenaltiesColumn = CursorUtils.getColumnIndexOrThrow(cursor, "h_score_scorePenalties");
                final int homeScoreAggregateColumn = CursorUtils.getColumnIndexOrThrow(cursor, "h_score_scoreAggregate");
                final int awayScoreColumn = CursorUtils.getColumnIndexOrThrow(cursor, "a_score_score");
                final int awayScorePenaltiesColumn = CursorUtils.getColumnIndexOrThrow(cursor, "a_score_scorePenalties");
                final int awayScoreAggregateColumn = CursorUtils.getColumnIndexOrThrow(cursor, "a_score_scoreAggregate");

                // First pass collects the related ids, then the relations are loaded in bulk.
                final LongSparseMap<TournamentEntity> tournaments = new LongSparseMap<>();
                // Home and away ids go into separate maps. A team that is home in one row and away
                // in another gets a key in both maps and is passed to both fetchTeams calls.
                final LongSparseMap<TeamEntity> homeTeams = new LongSparseMap<>();
                final LongSparseMap<TeamEntity> awayTeams = new LongSparseMap<>();
                // Only keys matter here. Every value starts as null, and an id shared by many rows
                // ends up as a single key per map.
                while (cursor.moveToNext()) {
                    tournaments.put(cursor.getLong(tournamentIdColumn), null);
                    homeTeams.put(cursor.getLong(homeTeamIdColumn), null);
                    awayTeams.put(cursor.getLong(awayTeamIdColumn), null);
                }
                // Rewinds to before the first row so the next moveToNext lands on row 0. Without
                // this the cursor would stay past the end and the second loop would add nothing.
                cursor.moveToPosition(-1);
                // Each key set goes to the dao so the second pass can read tournaments and teams
                // by id. A key whose value is still null there yields a null relation in
                // MatchFullData.
                dao.fetchTournaments(tournaments);
                dao.fetchTeams(homeTeams);
                dao.fetchTeams(awayTeams);

                // The list is presized to the row count because exactly one element is added per
                // row.
                final List<MatchFullData> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(idColumn);
                    final long tournamentId = cursor.getLong(tournamentIdColumn);
                    // The stored status text is turned into a MatchStatus through the dao's static
                    // converter.
                    final MatchStatus status = SubscriptionDao.toMatchStatus(dao, cursor.getString(statusColumn));
                    final String statusDescription = cursor.isNull(statusDescriptionColumn) ? null : cursor.getString(statusDescriptionColumn);
                    final String finishType = cursor.isNull(finishTypeColumn) ? null : cursor.getString(finishTypeColumn);
                    final long homeTeamId = cursor.getLong(homeTeamIdColumn);
                    final long awayTeamId = cursor.getLong(awayTeamIdColumn);
                    final long plannedStartTimestamp = cursor.getLong(plannedStartTimestampColumn);
                    // A SQL NULL winner stays null instead of becoming 0.
                    final Long winner = cursor.isNull(winnerColumn) ? null : Long.valueOf(cursor.getLong(winnerColumn));
                    // canBet is stored as an integer: any nonzero value, for example 1, gives
                    // true, and 0 gives false.
                    final boolean canBet = cursor.getInt(canBetColumn) != 0;

                    // time is null only when all ten time columns are NULL. If any one of them has
                    // a value, a MatchTime is built with null for each missing part. For example,
                    // a row with only start = 1000 gives MatchTime(1000, null, null, null, null,
                    // null, null, null, null, null).
                    final MatchTime time;
                    if (cursor.isNull(startColumn) && cursor.isNull(firstHalfColumn) && cursor.isNull(firstHalfExtendedColumn)
                            && cursor.isNull(secondHalfColumn) && cursor.isNull(secondHalfExtendedColumn)
                            && cursor.isNull(firstHalfExtraColumn) && cursor.isNull(firstHalfExtraExtendedColumn)
                            && cursor.isNull(secondHalfExtraColumn) && cursor.isNull(secondHalfExtraExtendedColumn)
                            && cursor.isNull(currentColumn)) {
                        time = null;
                    } else {
                        final Long start = cursor.isNull(startColumn) ? null : Long.valueOf(cursor.getLong(startColumn));
                        final Long firstHalf = cursor.isNull(firstHalfColumn) ? null : Long.valueOf(cursor.getLong(firstHalfColumn));
                        final Long firstHalfExtended = cursor.isNull(firstHalfExtendedColumn) ? null : Long.valueOf(cursor.getLong(firstHalfExtendedColumn));
                        final Long secondHalf = cursor.isNull(secondHalfColumn) ? null : Long.valueOf(cursor.getLong(secondHalfColumn));
                        final Long secondHalfExtended = cursor.isNull(secondHalfExtendedColumn) ? null : Long.valueOf(cursor.getLong(secondHalfExtendedColumn));
                        final Long firstHalfExtra = cursor.isNull(firstHalfExtraColumn) ? null : Long.valueOf(cursor.getLong(firstHalfExtraColumn));
                        final Long firstHalfExtraExtended = cursor.isNull(firstHalfExtraExtendedColumn) ? null : Long.valueOf(cursor.getLong(firstHalfExtraExtendedColumn));
                        final Long secondHalfExtra = cursor.isNull(secondHalfExtraColumn) ? null : Long.valueOf(cursor.getLong(secondHalfExtraColumn));
                        final Long secondHalfExtraExtended = cursor.isNull(secondHalfExtraExtendedColumn) ? null : Long.valueOf(cursor.getLong(secondHalfExtraExtendedColumn));
                        final Long current = cursor.isNull(currentColumn) ? null : Long.valueOf(cursor.getLong(currentColumn));
                        time = new MatchTime(start, firstHalf, firstHalfExtended, secondHalf, secondHalfExtended,
                                firstHalfExtra, firstHalfExtraExtended, secondHalfExtra, secondHalfExtraExtended, current);
                    }

                    // homeScore follows the same rule over its three columns. For example, score 2
                    // with NULL penalties and aggregate gives ScoreDB(2, null, null), while three
                    // NULLs give a null homeScore.
                    final ScoreDB homeScore;
                    if (cursor.isNull(homeScoreColumn) && cursor.isNull(homeScorePenaltiesColumn) && cursor.isNull(homeScoreAggregateColumn)) {
                        homeScore = null;
                    } else {
                        final Integer score = cursor.isNull(homeScoreColumn) ? null : Integer.valueOf(cursor.getInt(homeScoreColumn));
                        final Integer scorePenalties = cursor.isNull(homeScorePenaltiesColumn) ? null : Integer.valueOf(cursor.getInt(homeScorePenaltiesColumn));
                        final Integer scoreAggregate = cursor.isNull(homeScoreAggregateColumn) ? null : Integer.valueOf(cursor.getInt(homeScoreAggregateColumn));
                        homeScore = new ScoreDB(score, scorePenalties, scoreAggregate);
                    }

                    // awayScore uses the same all-NULL rule, applied to the a_score_ columns.
                    final ScoreDB awayScore;
                    if (cursor.isNull(awayScoreColumn) && cursor.isNull(awayScorePenaltiesColumn) && cursor.isNull(awayScoreAggregateColumn)) {
                        awayScore = null;
                    } else {
                        final Integer score = cursor.isNull(awayScoreColumn) ? null : Integer.valueOf(cursor.getInt(awayScoreColumn));
                        final Integer scorePenalties = cursor.isNull(awayScorePenaltiesColumn) ? null : Integer.valueOf(cursor.getInt(awayScorePenaltiesColumn));
                        final Integer scoreAggregate = cursor.isNull(awayScoreAggregateColumn) ? null : Integer.valueOf(cursor.getInt(awayScoreAggregateColumn));
                        awayScore = new ScoreDB(score, scorePenalties, scoreAggregate);
                    }

                    final EventEntity eventEntity = new EventEntity(id, tournamentId, status, statusDescription, finishType,
                            homeTeamId, awayTeamId, plannedStartTimestamp, time, homeScore, awayScore, winner, canBet);
                    // The ids are read again from the current row. Each was added as a key during
                    // the first pass, so the lookup never misses a key, although its value may be
                    // null.
                    final TournamentEntity tournament = tournaments.get(cursor.getLong(tournamentIdColumn), null);
                    final TeamEntity home = homeTeams.get(cursor.getLong(homeTeamIdColumn), null);
                    final TeamEntity away = awayTeams.get(cursor.getLong(awayTeamIdColumn), null);
                    result.add(new MatchFullData(eventEntity, tournament, home, away));
                }
                // The success mark is set only after every row has been converted. An exception
                // thrown before this point leaves the transaction unmarked when endTransaction
                // runs.
                db.setTransactionSuccessful();
                return result;
            } finally {
                // The inner finally closes the cursor before the outer finally ends the
                // transaction.
                cursor.close();
            }
        } finally {
            db.endTransaction();
        }
    }
}
