/*
 * Runs a Room query inside a transaction and turns the first result row into an EventWrapper
 * holding the match, both teams and its tournament. call first scans every row to collect team and
 * tournament ids into LongMaps. It then has the DAO fill those maps in bulk, builds one
 * MatchEntity from the first row and looks up its related entities by id. The DAO supplies both
 * the database handle and the loaders. With no rows, call returns null and still marks the
 * transaction successful.
 */
package unnamed;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.annotation.Nullable;

import java.util.concurrent.Callable;

public final class MatchDetailsQuery implements Callable<EventWrapper> {

    /**
     * Supplies the open database through its database field, plus the bulk loaders and the status
     * mapping used by call.
     */
    public final OscoreMatchDao database;
    /**
     * Not released by call, so it stays usable if call runs more than once; only finalize releases
     * it.
     */
    public final RoomSQLiteQuery query;

    public MatchDetailsQuery(final OscoreMatchDao database, final RoomSQLiteQuery query) {
        super();
        this.database = database;
        this.query = query;
    };

    @Override
    public @Nullable
    final EventWrapper call() {
        final RoomSQLiteQuery sqlQuery = query;
        EventWrapper result = null;
        // Starting the transaction here keeps the main read, the related loads and the row mapping
        // inside one transaction.
        database.database.beginTransaction();
        try {
            Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(database.database, sqlQuery, true);

            // The inner finally closes the cursor before the outer finally ends the transaction,
            // so the cursor never outlives the transaction.
            try {
                // Indexes are resolved by column name once, so the row reads below do not depend
                // on the column order of the query.
                int idColumnIndex = CursorColumns.columnIndex(cursor, "id");
                int liveDetailsColumnIndex = CursorColumns.columnIndex(cursor, "live_details");
                int nameColumnIndex = CursorColumns.columnIndex(cursor, "name");
                int finishTypeColumnIndex = CursorColumns.columnIndex(cursor, "finish_type");
                int venueNameColumnIndex = CursorColumns.columnIndex(cursor, "venue_name");
                int venueSpectatorsColumnIndex = CursorColumns.columnIndex(cursor, "venue_spectators");
                int refereeNameColumnIndex = CursorColumns.columnIndex(cursor, "referee_name");
                int homeTeamIdColumnIndex = CursorColumns.columnIndex(cursor, "home_team_id");
                int homeScoreColumnIndex = CursorColumns.columnIndex(cursor, "home_score");
                int homeScorePenaltiesColumnIndex = CursorColumns.columnIndex(cursor, "home_score_penalties");
                int homeAggregateScoreColumnIndex = CursorColumns.columnIndex(cursor, "home_aggregate_score");
                int awayTeamIdColumnIndex = CursorColumns.columnIndex(cursor, "away_team_id");
                int awayScoreColumnIndex = CursorColumns.columnIndex(cursor, "away_score");
                int awayScorePenaltiesColumnIndex = CursorColumns.columnIndex(cursor, "away_score_penalties");
                int awayAggregateScoreColumnIndex = CursorColumns.columnIndex(cursor, "away_aggregate_score");
                int winnerTeamIdColumnIndex = CursorColumns.columnIndex(cursor, "winner_team_id");
                int statusColumnIndex = CursorColumns.columnIndex(cursor, "status");
                int statusDescriptionColumnIndex = CursorColumns.columnIndex(cursor, "status_description");
                int statusDescriptionEnColumnIndex = CursorColumns.columnIndex(cursor, "status_description_en");
                int tournamentIdColumnIndex = CursorColumns.columnIndex(cursor, "tournament_id");
                int plannedStartTimestampColumnIndex = CursorColumns.columnIndex(cursor, "planned_start_timestamp");
                int currentMinutesColumnIndex = CursorColumns.columnIndex(cursor, "current_minutes");
                int currentExtendedTimeColumnIndex = CursorColumns.columnIndex(cursor, "current_extended_time");
                // Keys map to null placeholders; putting a repeated id overwrites the same key, so
                // each id is loaded once. Example: three rows sharing tournament 7 leave a single
                // key 7 in tournaments.
                LongMap<TeamEntity> homeTeams = new LongMap<>();
                LongMap<TeamEntity> awayTeams = new LongMap<>();
                LongMap<TournamentEntity> tournaments = new LongMap<>();

                // Collect the related keys first so teams and tournaments are loaded in bulk
                while (cursor.moveToNext()) {
                    homeTeams.put(cursor.getLong(homeTeamIdColumnIndex), null);
                    awayTeams.put(cursor.getLong(awayTeamIdColumnIndex), null);
                    tournaments.put(cursor.getLong(tournamentIdColumnIndex), null);
                }

                // The key scan consumed every row, so the cursor is put back to its initial
                // position before the rows are read again.
                cursor.moveToPosition(-1);
                // The loaders fill the placeholder values in place. Home and away teams use
                // separate maps, so each side is looked up in its own map below.
                database.loadTeams(homeTeams);
                database.loadTeams(awayTeams);
                database.loadTournaments(tournaments);
                // Keys were gathered from every row, but only the first row becomes the result; an
                // empty cursor skips this block and leaves result null.
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(idColumnIndex);
                    boolean liveDetails;
                    // SQLite stores booleans as integers, so any non-zero value reads as true.
                    if (cursor.getInt(liveDetailsColumnIndex) != 0) {
                        liveDetails = true;
                    } else {
                        liveDetails = false;
                    }

                    String name = cursor.getString(nameColumnIndex);
                    String finishType;
                    // Nullable columns are checked with isNull first, because getString, getInt
                    // and getLong return a value rather than a Java null for an Integer or Long
                    // field, so NULL must be mapped by hand to keep the field null.
                    if (cursor.isNull(finishTypeColumnIndex)) {
                        finishType = null;
                    } else {
                        finishType = cursor.getString(finishTypeColumnIndex);
                    }

                    String venueName;
                    if (cursor.isNull(venueNameColumnIndex)) {
                        venueName = null;
                    } else {
                        venueName = cursor.getString(venueNameColumnIndex);
                    }

                    Integer venueSpectators;
                    if (cursor.isNull(venueSpectatorsColumnIndex)) {
                        venueSpectators = null;
                    } else {
                        venueSpectators = cursor.getInt(venueSpectatorsColumnIndex);
                    }

                    String refereeName;
                    if (cursor.isNull(refereeNameColumnIndex)) {
                        refereeName = null;
                    } else {
                        refereeName = cursor.getString(refereeNameColumnIndex);
                    }

                    // Team and tournament ids are read as primitive longs; the same ids later
                    // serve as the keys for the related-entity lookups.
                    long homeTeamId = cursor.getLong(homeTeamIdColumnIndex);
                    Integer homeScore;
                    if (cursor.isNull(homeScoreColumnIndex)) {
                        homeScore = null;
                    } else {
                        homeScore = cursor.getInt(homeScoreColumnIndex);
                    }

                    Integer homeScorePenalties;
                    if (cursor.isNull(homeScorePenaltiesColumnIndex)) {
                        homeScorePenalties = null;
                    } else {
                        homeScorePenalties = cursor.getInt(homeScorePenaltiesColumnIndex);
                    }

                    Integer homeAggregateScore;
                    if (cursor.isNull(homeAggregateScoreColumnIndex)) {
                        homeAggregateScore = null;
                    } else {
                        homeAggregateScore = cursor.getInt(homeAggregateScoreColumnIndex);
                    }

                    long awayTeamId = cursor.getLong(awayTeamIdColumnIndex);
                    Integer awayScore;
                    if (cursor.isNull(awayScoreColumnIndex)) {
                        awayScore = null;
                    } else {
                        awayScore = cursor.getInt(awayScoreColumnIndex);
                    }

                    Integer awayScorePenalties;
                    if (cursor.isNull(awayScorePenaltiesColumnIndex)) {
                        awayScorePenalties = null;
                    } else {
                        awayScorePenalties = cursor.getInt(awayScorePenaltiesColumnIndex);
                    }

                    Integer awayAggregateScore;
                    if (cursor.isNull(awayAggregateScoreColumnIndex)) {
                        awayAggregateScore = null;
                    } else {
                        awayAggregateScore = cursor.getInt(awayAggregateScoreColumnIndex);
                    }

                    Long winnerTeamId;
                    if (cursor.isNull(winnerTeamIdColumnIndex)) {
                        winnerTeamId = null;
                    } else {
                        winnerTeamId = cursor.getLong(winnerTeamIdColumnIndex);
                    }

                    // The status text is mapped to an EventState by a DAO helper that takes the
                    // DAO itself as its first argument.
                    EventState status = OscoreMatchDao.statusFromString(database, cursor.getString(statusColumnIndex));
                    String statusDescription = cursor.getString(statusDescriptionColumnIndex);
                    String statusDescriptionEn = cursor.getString(statusDescriptionEnColumnIndex);
                    long tournamentId = cursor.getLong(tournamentIdColumnIndex);
                    long plannedStartTimestamp = cursor.getLong(plannedStartTimestampColumnIndex);
                    long currentMinutes = cursor.getLong(currentMinutesColumnIndex);
                    Long currentExtendedTime;
                    if (cursor.isNull(currentExtendedTimeColumnIndex)) {
                        currentExtendedTime = null;
                    } else {
                        currentExtendedTime = cursor.getLong(currentExtendedTimeColumnIndex);
                    }

                    // Arguments follow the constructor's parameter order, which is also the order
                    // the columns were read above.
                    MatchEntity match = new MatchEntity(
                            id,
                            liveDetails,
                            name,
                            finishType,
                            venueName,
                            venueSpectators,
                            refereeName,
                            homeTeamId,
                            homeScore,
                            homeScorePenalties,
                            homeAggregateScore,
                            awayTeamId,
                            awayScore,
                            awayScorePenalties,
                            awayAggregateScore,
                            winnerTeamId,
                            status,
                            statusDescription,
                            statusDescriptionEn,
                            tournamentId,
                            plannedStartTimestamp,
                            currentMinutes,
                            currentExtendedTime
                    );

                    // Each related entity is fetched with the same row id that was put into the
                    // map during the key scan. The null default yields a null entity when a loader
                    // left that id unfilled.
                    TeamEntity homeTeam = (TeamEntity) homeTeams.get(cursor.getLong(homeTeamIdColumnIndex), null);
                    TeamEntity awayTeam = (TeamEntity) awayTeams.get(cursor.getLong(awayTeamIdColumnIndex), null);
                    TournamentEntity tournament = (TournamentEntity) tournaments.get(cursor.getLong(tournamentIdColumnIndex), null);
                    result = new EventWrapper(match, homeTeam, awayTeam, tournament);
                }

                // Reached only when no exception was thrown above, including when no row matched.
                // If an exception skips this line, endTransaction rolls the transaction back
                // instead of committing.
                database.database.setTransactionSuccessful();
            } finally {
                cursor.close();
            }
        } finally {
            // Always runs, even on failure, so the transaction started above is closed; it commits
            // only if it was marked successful.
            database.database.endTransaction();
        }

        return result;
    }

    @Override
    public final void finalize() {
        // Release is tied to garbage collection of this object rather than to the end of call.
        query.release();
    }
}
