/*
 * Runs a Room query for matches inside one database transaction and turns each row into an
 * EventWrapper that pairs the match with its home team, away team and tournament. The cursor is
 * walked twice. The first pass gathers the referenced ids into three LongMaps, and the DAO's load
 * methods are then called on those maps. The second pass builds a MatchEntity per row and looks up
 * the related entities by id. The transaction is marked successful only after every row is built,
 * and the query is released when the callable is finalized.
 */
package unnamed;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MatchesCallable implements Callable {
  public final OscoreMatchDao matchDao;
  public final RoomSQLiteQuery roomQuery;

  public MatchesCallable(
      OscoreMatchDao matchDao,
      RoomSQLiteQuery roomQuery) {
    this.matchDao = matchDao;
    this.roomQuery = roomQuery;
  }

  @Override
  @NonNull
  public final Object call() {
      OscoreMatchDao matchDao = this.matchDao;
      // The DAO's database owns the transaction, so the row scan and the three load calls all run
      // inside it.
      RoomDatabase database = matchDao.database;
      database.beginTransaction();
      Cursor _cursor;
      // If the query itself throws, no cursor exists, so the transaction is ended here before
      // rethrowing; the finally below only covers work after the cursor is open.
      try {
          _cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(database, roomQuery, true);
      } catch (Throwable throwable) {
          database.endTransaction();
          throw throwable;
      }
      try {
          // Column positions are looked up once by name before any row is read, so the order of
          // columns in the query does not matter.
          int idIndex = CursorColumns.getColumnIndex(_cursor, "id");
          int liveDetailsIndex = CursorColumns.getColumnIndex(_cursor, "live_details");
          int nameIndex = CursorColumns.getColumnIndex(_cursor, "name");
          int finishTypeIndex = CursorColumns.getColumnIndex(_cursor, "finish_type");
          int venueNameIndex = CursorColumns.getColumnIndex(_cursor, "venue_name");
          int venueSpectatorsIndex = CursorColumns.getColumnIndex(_cursor, "venue_spectators");
          int refereeNameIndex = CursorColumns.getColumnIndex(_cursor, "referee_name");
          int homeTeamIdIndex = CursorColumns.getColumnIndex(_cursor, "home_team_id");
          int homeScoreIndex = CursorColumns.getColumnIndex(_cursor, "home_score");
          int homeScorePenaltiesIndex = CursorColumns.getColumnIndex(_cursor, "home_score_penalties");
          int homeAggregateScoreIndex = CursorColumns.getColumnIndex(_cursor, "home_aggregate_score");
          int awayTeamIdIndex = CursorColumns.getColumnIndex(_cursor, "away_team_id");
          int awayScoreIndex = CursorColumns.getColumnIndex(_cursor, "away_score");
          int awayScorePenaltiesIndex = CursorColumns.getColumnIndex(_cursor, "away_score_penalties");
          int awayAggregateScoreIndex = CursorColumns.getColumnIndex(_cursor, "away_aggregate_score");
          int winnerTeamIdIndex = CursorColumns.getColumnIndex(_cursor, "winner_team_id");
          int statusIndex = CursorColumns.getColumnIndex(_cursor, "status");
          int statusDescriptionIndex = CursorColumns.getColumnIndex(_cursor, "status_description");
          int statusDescriptionEnIndex = CursorColumns.getColumnIndex(_cursor, "status_description_en");
          int tournamentIdIndex = CursorColumns.getColumnIndex(_cursor, "tournament_id");
          int plannedStartTimestampIndex = CursorColumns.getColumnIndex(_cursor, "planned_start_timestamp");
          int currentMinutesIndex = CursorColumns.getColumnIndex(_cursor, "current_minutes");
          int currentExtendedTimeIndex = CursorColumns.getColumnIndex(_cursor, "current_extended_time");
          // Keys are ids with null placeholder values. The second pass reads the entities back out
          // of these same maps after the load calls, so the loads must fill them in. Home and away
          // teams use separate maps and separate load calls.
          LongMap<TeamEntity> homeTeams = new LongMap<>();
          LongMap<TeamEntity> awayTeams = new LongMap<>();
          LongMap<TournamentEntity> tournaments = new LongMap<>();
          while (_cursor.moveToNext()) {
              homeTeams.put(_cursor.getLong(homeTeamIdIndex), null);
              awayTeams.put(_cursor.getLong(awayTeamIdIndex), null);
              tournaments.put(_cursor.getLong(tournamentIdIndex), null);
          }
          // Rewinds to before the first row so the second moveToNext loop starts at row zero
          // again; without it the second loop would see no rows.
          _cursor.moveToPosition(-1);
          matchDao.loadTeams(homeTeams);
          matchDao.loadTeams(awayTeams);
          matchDao.loadTournaments(tournaments);
          // Capacity equals the row count, since exactly one EventWrapper is added per row.
          ArrayList<EventWrapper> _result = new ArrayList<>(_cursor.getCount());
          while (_cursor.moveToNext()) {
              long id = _cursor.getLong(idIndex);
              // The boolean is stored as an integer: any nonzero value reads as true, and 0 reads
              // as false.
              boolean liveDetails = _cursor.getInt(liveDetailsIndex) != 0;
              String name = _cursor.getString(nameIndex);
              // Nullable columns are checked with isNull first, because reading a NULL with getInt
              // or getLong gives 0 rather than null; columns read without the check are treated as
              // required.
              String finishType = _cursor.isNull(finishTypeIndex) ? null : _cursor.getString(finishTypeIndex);
              String venueName = _cursor.isNull(venueNameIndex) ? null : _cursor.getString(venueNameIndex);
              Integer venueSpectators = _cursor.isNull(venueSpectatorsIndex) ? null : _cursor.getInt(venueSpectatorsIndex);
              String refereeName = _cursor.isNull(refereeNameIndex) ? null : _cursor.getString(refereeNameIndex);
              long homeTeamId = _cursor.getLong(homeTeamIdIndex);
              Integer homeScore = _cursor.isNull(homeScoreIndex) ? null : _cursor.getInt(homeScoreIndex);
              Integer homeScorePenalties = _cursor.isNull(homeScorePenaltiesIndex) ? null : _cursor.getInt(homeScorePenaltiesIndex);
              Integer homeAggregateScore = _cursor.isNull(homeAggregateScoreIndex) ? null : _cursor.getInt(homeAggregateScoreIndex);
              long awayTeamId = _cursor.getLong(awayTeamIdIndex);
              Integer awayScore = _cursor.isNull(awayScoreIndex) ? null : _cursor.getInt(awayScoreIndex);
              Integer awayScorePenalties = _cursor.isNull(awayScorePenaltiesIndex) ? null : _cursor.getInt(awayScorePenaltiesIndex);
              Integer awayAggregateScore = _cursor.isNull(awayAggregateScoreIndex) ? null : _cursor.getInt(awayAggregateScoreIndex);
              Long winnerTeamId = _cursor.isNull(winnerTeamIdIndex) ? null : _cursor.getLong(winnerTeamIdIndex);
              EventState status = OscoreMatchDao.statusFromString(matchDao, _cursor.getString(statusIndex));
              String statusDescription = _cursor.getString(statusDescriptionIndex);
              String statusDescriptionEn = _cursor.getString(statusDescriptionEnIndex);
              long tournamentId = _cursor.getLong(tournamentIdIndex);
              long plannedStartTimestamp = _cursor.getLong(plannedStartTimestampIndex);
              long currentMinutes = _cursor.getLong(currentMinutesIndex);
              Long currentExtendedTime = _cursor.isNull(currentExtendedTimeIndex) ? null : _cursor.getLong(currentExtendedTimeIndex);
              MatchEntity matchEntity = new MatchEntity(id, liveDetails, name, finishType, venueName, venueSpectators, refereeName, homeTeamId, homeScore, homeScorePenalties, homeAggregateScore, awayTeamId, awayScore, awayScorePenalties, awayAggregateScore, winnerTeamId, status, statusDescription, statusDescriptionEn, tournamentId, plannedStartTimestamp, currentMinutes, currentExtendedTime);
              // Related entities are looked up by this row's ids, with null as the default when a
              // map has no value for the id.
              TeamEntity homeTeam = homeTeams.get(_cursor.getLong(homeTeamIdIndex), null);
              TeamEntity awayTeam = awayTeams.get(_cursor.getLong(awayTeamIdIndex), null);
              TournamentEntity tournament = tournaments.get(_cursor.getLong(tournamentIdIndex), null);
              _result.add(new EventWrapper(matchEntity, homeTeam, awayTeam, tournament));
          }
          // This is reached only after every row converts; if an exception occurs first, it is
          // skipped, so endTransaction rolls the transaction back.
          database.setTransactionSuccessful();
          return _result;
      } finally {
          // The nested finally ensures endTransaction runs even if closing the cursor throws.
          try {
              _cursor.close();
          } finally {
              database.endTransaction();
          }
      }
  }

  @Override
  public final void finalize() {
    // The query is released only on finalization, not at the end of call, so repeated calls reuse
    // it.
    roomQuery.release();
  }
}
