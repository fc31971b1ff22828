/*
 * Runs a Room query for matches and turns each row into an EventWrapper holding the match entity
 * with its home team, away team and tournament. call() works in one transaction with two passes
 * over the same cursor. The first pass gathers referenced ids as keys of three maps, the DAO
 * loaders fill those maps, and the second pass builds each entity and looks up its related rows by
 * id. This loader owns the query and releases it in finalize.
 */
package unnamed;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MatchesLoader implements Callable {

    /**
     * Supplies both the database and the loaders for the related team and tournament rows.
     */
    public final OscoreMatchDao database;

    /**
     * Released in finalize, so it stays usable for every call() until then.
     */
    public final RoomSQLiteQuery query;

    public MatchesLoader(final OscoreMatchDao database, final RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    @NonNull
    public final Object call() {
        final OscoreMatchDao __db = database;
        // One transaction covers the match query and the related-row loads. It is marked
        // successful only after every row is built, so an exception leaves it unmarked when
        // endTransaction runs.
        __db.database.beginTransaction();
        try {
            final Cursor _cursor = RoomDatabaseUtilsKt
                    .queryWithWindowCopy(__db.database, query, true);
            try {
                // Column indexes are resolved by name once, so both passes read by position
                // without repeated lookups.
                final int _cursorIndexOfId = CursorColumns.getColumnIndex(_cursor, "id");
                final int _cursorIndexOfLiveDetails = CursorColumns.getColumnIndex(_cursor, "live_details");
                final int _cursorIndexOfName = CursorColumns.getColumnIndex(_cursor, "name");
                final int _cursorIndexOfFinishType = CursorColumns.getColumnIndex(_cursor, "finish_type");
                final int _cursorIndexOfVenueName = CursorColumns.getColumnIndex(_cursor, "venue_name");
                final int _cursorIndexOfVenueSpectators = CursorColumns.getColumnIndex(_cursor, "venue_spectators");
                final int _cursorIndexOfRefereeName = CursorColumns.getColumnIndex(_cursor, "referee_name");
                final int _cursorIndexOfHomeTeamId = CursorColumns.getColumnIndex(_cursor, "home_team_id");
                final int _cursorIndexOfHomeScore = CursorColumns.getColumnIndex(_cursor, "home_score");
                final int _cursorIndexOfHomeScorePenalties = CursorColumns.getColumnIndex(_cursor, "home_score_penalties");
                final int _cursorIndexOfHomeAggregateScore = CursorColumns.getColumnIndex(_cursor, "home_aggregate_score");
                final int _cursorIndexOfAwayTeamId = CursorColumns.getColumnIndex(_cursor, "away_team_id");
                final int _cursorIndexOfAwayScore = CursorColumns.getColumnIndex(_cursor, "away_score");
                final int _cursorIndexOfAwayScorePenalties = CursorColumns.getColumnIndex(_cursor, "away_score_penalties");
                final int _cursorIndexOfAwayAggregateScore = CursorColumns.getColumnIndex(_cursor, "away_aggregate_score");
                final int _cursorIndexOfWinnerTeamId = CursorColumns.getColumnIndex(_cursor, "winner_team_id");
                final int _cursorIndexOfStatus = CursorColumns.getColumnIndex(_cursor, "status");
                final int _cursorIndexOfStatusDescription = CursorColumns.getColumnIndex(_cursor, "status_description");
                final int _cursorIndexOfStatusDescriptionEn = CursorColumns.getColumnIndex(_cursor, "status_description_en");
                final int _cursorIndexOfTournamentId = CursorColumns.getColumnIndex(_cursor, "tournament_id");
                final int _cursorIndexOfPlannedStartTimestamp = CursorColumns.getColumnIndex(_cursor, "planned_start_timestamp");
                final int _cursorIndexOfCurrentMinutes = CursorColumns.getColumnIndex(_cursor, "current_minutes");
                final int _cursorIndexOfCurrentExtendedTime = CursorColumns.getColumnIndex(_cursor, "current_extended_time");

                // Ids are keys with null placeholder values; as a map, a repeated id stays one
                // key, so each team or tournament is requested once per map.
                final LongMap<TeamEntity> teams = new LongMap<>();
                final LongMap<TeamEntity> awayTeams = new LongMap<>();
                final LongMap<TournamentEntity> tournaments = new LongMap<>();
                while (_cursor.moveToNext()) {

                    // The first pass reads only the foreign-key columns. Home and away ids go into
                    // separate maps, so a team that plays at home in one row and away in another
                    // is loaded into both.
                    teams.put(_cursor.getLong(_cursorIndexOfHomeTeamId), null);
                    awayTeams.put(_cursor.getLong(_cursorIndexOfAwayTeamId), null);
                    tournaments.put(_cursor.getLong(_cursorIndexOfTournamentId), null);
                }
                // Rewinds to before the first row so the second loop's moveToNext starts at row 0
                // again; without this the second pass would see no rows.
                _cursor.moveToPosition(-1);

                // The lookups below read these same map objects, so whatever the loaders store for
                // an id is what each EventWrapper gets. An id left at null gives a null relation.
                __db.loadTeams(teams);
                __db.loadTeams(awayTeams);
                __db.loadTournaments(tournaments);
                // Sized to the row count, with one EventWrapper per row in cursor order.
                final ArrayList events = new ArrayList(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final long id = _cursor.getLong(_cursorIndexOfId);
                    // SQLite has no boolean type, so a stored 0 reads false and any other integer
                    // reads true.
                    final boolean liveDetails = _cursor.getInt(_cursorIndexOfLiveDetails) != 0;
                    final String name = _cursor.getString(_cursorIndexOfName);
                    final String finishType =
                            _cursor.isNull(_cursorIndexOfFinishType) ? null : _cursor.getString(_cursorIndexOfFinishType);
                    final String venueName =
                            _cursor.isNull(_cursorIndexOfVenueName) ? null : _cursor.getString(_cursorIndexOfVenueName);

                    // Nullable columns are checked with isNull first. Otherwise getInt or getLong
                    // would read NULL as a number, and a missing score or attendance would become
                    // a real value.
                    final Integer venueSpectators = (_cursor.isNull(_cursorIndexOfVenueSpectators)
                            ? null
                            : Integer.valueOf(_cursor.getInt(_cursorIndexOfVenueSpectators)));
                    final String refereeName = _cursor.isNull(_cursorIndexOfRefereeName)
                            ? null
                            : _cursor.getString(_cursorIndexOfRefereeName);

                    // Non-null columns such as team ids, tournament id and timestamps are read
                    // directly as primitives.
                    final long homeTeamId = _cursor.getLong(_cursorIndexOfHomeTeamId);
                    final Integer homeScore =
                            (_cursor.isNull(_cursorIndexOfHomeScore) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfHomeScore)));
                    final Integer homeScorePenalties =
                            (_cursor.isNull(_cursorIndexOfHomeScorePenalties) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfHomeScorePenalties)));
                    final Integer homeAggregateScore = (_cursor.isNull(_cursorIndexOfHomeAggregateScore)
                            ? null
                            : Integer.valueOf(_cursor.getInt(_cursorIndexOfHomeAggregateScore)));
                    final long awayTeamId = _cursor.getLong(_cursorIndexOfAwayTeamId);
                    final Integer awayScore =
                            (_cursor.isNull(_cursorIndexOfAwayScore) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAwayScore)));
                    final Integer awayScorePenalties =
                            (_cursor.isNull(_cursorIndexOfAwayScorePenalties) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAwayScorePenalties)));
                    final Integer awayAggregateScore =
                            (_cursor.isNull(_cursorIndexOfAwayAggregateScore) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAwayAggregateScore)));
                    final Long winnerTeamId = (_cursor.isNull(_cursorIndexOfWinnerTeamId)
                            ? null
                            : Long.valueOf(_cursor.getLong(_cursorIndexOfWinnerTeamId)));
                    // The status text is mapped to an EventState through the DAO.
                    final EventState state = OscoreMatchDao.statusFromString(__db, _cursor.getString(_cursorIndexOfStatus));
                    final String statusDescription = _cursor.getString(_cursorIndexOfStatusDescription);
                    final String statusDescriptionEn = _cursor.getString(_cursorIndexOfStatusDescriptionEn);

                    final long tournamentId = _cursor.getLong(_cursorIndexOfTournamentId);
                    final long plannedStartTimestamp = _cursor.getLong(_cursorIndexOfPlannedStartTimestamp);
                    final long currentMinutes = _cursor.getLong(_cursorIndexOfCurrentMinutes);

                    Long extendedTime;

                    if (_cursor.isNull(_cursorIndexOfCurrentExtendedTime)) {
                        extendedTime = null;
                    } else {
                        extendedTime = Long.valueOf(_cursor.getLong(_cursorIndexOfCurrentExtendedTime));
                    }
                    final MatchEntity match = new MatchEntity(id, liveDetails, name, finishType, venueName, venueSpectators, refereeName, homeTeamId, homeScore, homeScorePenalties, homeAggregateScore, awayTeamId, awayScore, awayScorePenalties, awayAggregateScore, winnerTeamId, state, statusDescription, statusDescriptionEn, tournamentId, plannedStartTimestamp, currentMinutes, extendedTime);
                    // Related rows are found by re-reading the id columns of the current row,
                    // matching the keys put into the maps in the first pass.
                    final long homeTeamId2 = _cursor.getLong(_cursorIndexOfHomeTeamId);

                    final TeamEntity teamEntity = (TeamEntity) teams.get(homeTeamId2, null);
                    final TeamEntity teamEntity2 = (TeamEntity) awayTeams.get(_cursor.getLong(_cursorIndexOfAwayTeamId), null);
                    final TournamentEntity tournamentEntity = (TournamentEntity) tournaments.get(_cursor.getLong(_cursorIndexOfTournamentId), null);
                    // Pairs the match with its home team, away team and tournament, and any of
                    // these is null when its map holds no entity for the id.
                    final EventWrapper event = new EventWrapper(match, teamEntity, teamEntity2, tournamentEntity);
                    events.add(event);
                }
                // Reached only when every row was built without an exception. The list is handed
                // back after both finally blocks run.
                __db.database.setTransactionSuccessful();
                return events;
            } finally {
                // The cursor is closed before the transaction ends, on success and on failure.
                _cursor.close();
            }
        } finally {
            __db.database.endTransaction();
        }
    }

    @Override
    public final void finalize() {
        // Releases the query when the loader is garbage-collected.
        query.release();
    }
}
