/*
 * Reads and writes football matches, their teams and tournaments, and per-match stats in a Room
 * database. Writes go through upsertion adapters that insert a row and fall back to an UPDATE by
 * id. Composite writes such as upsertEvent store the teams and the tournament before the match,
 * inside one transaction. Reads load match rows, then look up each match's teams and tournament by
 * id to build EventWrapper values. Results come either once through a Continuation or as Flows
 * that re-query when the tables they name change. MATCH_COLUMNS and the bind helpers fix the
 * placeholder positions that every insert, update and reader must agree on.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.room.RoomDatabaseKt;
import androidx.collection.LongSparseArray;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class OscoreMatchDao implements MatchDao {
    /**
     * Each write method opens its transaction on this database, so the adapters it calls inside
     * run within that transaction.
     */
    public final RoomDatabase database;
    /**
     * Acquired and released around each updateMatch call, so one compiled statement is reused from
     * call to call.
     */
    public final SharedSQLiteStatement updateMatchStatement;
    public final SharedSQLiteStatement deleteMatchStatsStatement;
    public final EntityInsertionAdapter<TeamEntity> teamInsertAdapter;
    public final EntityInsertionAdapter<TournamentEntity> tournamentInsertAdapter;
    /**
     * These three are the same objects as eventTeamStore, eventTournamentStore and
     * eventMatchStore, assigned at the end of the constructor.
     */
    public final EntityUpsertionAdapter<TeamEntity> teamStore;
    public final EntityUpsertionAdapter<TournamentEntity> tournamentStore;
    public final EntityUpsertionAdapter<MatchEntity> matchStore;
    /** The rows insert and insertEvents write: insert when new, else update in place. */
    private final EntityUpsertionAdapter<TeamEntity> eventTeamStore;
    private final EntityUpsertionAdapter<TournamentEntity> eventTournamentStore;
    private final EntityUpsertionAdapter<MatchEntity> eventMatchStore;

    /**
     * The insert adapters are assigned before the upsertion adapters that wrap them, because those
     * read the fields. MATCH_COLUMNS is a static constant, so it is already set before any
     * instance is built.
     */
    public OscoreMatchDao(@NonNull OscoreDatabase database) {
      this.database = database;
      this.teamInsertAdapter = new EntityInsertionAdapter<TeamEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
              // Five placeholders, in the order bindTeam fills them: id, name, short name, flag
              // URL and country.
              return "INSERT INTO `team` (`id`,`name`,`short_name`,`flag_url`,`country`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, TeamEntity entity) {
              bindTeam(statement, entity);
            }
          };
      // The upsert tries the insert above and, when that hits a unique-key conflict, runs this
      // UPDATE with the same entity.
      this.eventTeamStore = new EntityUpsertionAdapter<>(teamInsertAdapter,
          new EntityDeletionOrUpdateAdapter<TeamEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
              return "UPDATE `team` SET `id` = ?,`name` = ?,`short_name` = ?,`flag_url` = ?,`country` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, TeamEntity entity) {
              bindTeam(statement, entity);
              // The WHERE id is the sixth placeholder and gets the same id as position 1, so the
              // row is matched by its own key.
              statement.bindLong(6, entity.getId());
            }
          });
      this.tournamentInsertAdapter = new EntityInsertionAdapter<TournamentEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
              // Six placeholders, filled by bindTournament in column order.
              return "INSERT INTO `tournament` (`id`,`name`,`logo_url`,`country`,`stage_id`,`season`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, TournamentEntity entity) {
              bindTournament(statement, entity);
            }
          };
      this.eventTournamentStore = new EntityUpsertionAdapter<>(tournamentInsertAdapter,
          new EntityDeletionOrUpdateAdapter<TournamentEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
              return "UPDATE `tournament` SET `id` = ?,`name` = ?,`logo_url` = ?,`country` = ?,`stage_id` = ?,`season` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, TournamentEntity entity) {
              bindTournament(statement, entity);
              // The seventh placeholder is the WHERE id, after the six SET values.
              statement.bindLong(7, entity.getId());
            }
          });
      this.eventMatchStore = new EntityUpsertionAdapter<>(
          new EntityInsertionAdapter<MatchEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
              // There are 23 placeholders, one per name in MATCH_COLUMNS, so a new column needs a
              // ? here and a bind in bindMatch.
              return "INSERT INTO `match` (" + MATCH_COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, MatchEntity entity) {
              bindMatch(statement, entity);
            }
          },
          new EntityDeletionOrUpdateAdapter<MatchEntity>(database) {
            @Override
            @NonNull
            protected String createQuery() {
              // The replace turns each column separator into an assignment, and the trailing " =
              // ?" finishes the last column. For example, "`id`,`live_details`" becomes "`id` =
              // ?,`live_details`" and then "`id` = ?,`live_details` = ?".
              return "UPDATE `match` SET " + MATCH_COLUMNS.replace("`,", "` = ?,") + " = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, MatchEntity entity) {
              bindMatch(statement, entity);
              // Position 24 is the WHERE id, following the 23 SET values that bindMatch fills.
              statement.bindLong(24, entity.getId());
            }
          });
      // updateMatch's statement: every match column but the venue ones, which only the venue
      // request fills, so a list refresh keeps them.
      this.updateMatchStatement = new SharedSQLiteStatement(database) {
        @Override
        @NonNull
        public String createQuery() {
          // Placeholders 1 to 19 follow this SET order and 20 is the id. updateMatch binds by
          // these positions, so adding a column here shifts every later index there.
          return "UPDATE `match` SET `live_details` = ?,`name` = ?,`finish_type` = ?,`home_team_id` = ?,"
              + "`home_score` = ?,`home_score_penalties` = ?,`home_aggregate_score` = ?,`away_team_id` = ?,"
              + "`away_score` = ?,`away_score_penalties` = ?,`away_aggregate_score` = ?,`winner_team_id` = ?,"
              + "`status` = ?,`status_description` = ?,`status_description_en` = ?,`tournament_id` = ?,"
              + "`planned_start_timestamp` = ?,`current_minutes` = ?,`current_extended_time` = ? WHERE `id` = ?";
        }
      };
      // Shared by loadMatchStatsForMatch and deleteMatchStat, which each acquire and release it
      // around one delete.
      this.deleteMatchStatsStatement = new SharedSQLiteStatement(database) {
        @Override
        @NonNull
        public String createQuery() {
          return "DELETE FROM oscoreMatchStat WHERE matchId = ?";
        }
      };
      this.teamStore = eventTeamStore;
      this.tournamentStore = eventTournamentStore;
      this.matchStore = eventMatchStore;
    }

    /**
     * This column order is the placeholder order for both match statements: bindMatch binds id at
     * 1 and current_extended_time at 23.
     */
    private static final String MATCH_COLUMNS = "`id`,`live_details`,`name`,`finish_type`,`venue_name`,"
        + "`venue_spectators`,`referee_name`,`home_team_id`,`home_score`,`home_score_penalties`,"
        + "`home_aggregate_score`,`away_team_id`,`away_score`,`away_score_penalties`,`away_aggregate_score`,"
        + "`winner_team_id`,`status`,`status_description`,`status_description_en`,`tournament_id`,"
        + "`planned_start_timestamp`,`current_minutes`,`current_extended_time`";

    /**
     * A null value binds SQL NULL instead of reaching bindString.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
      if (value == null) {
        statement.bindNull(index);
      } else {
        statement.bindString(index, value);
      }
    }

    /**
     * Taking Number lets both Integer and Long fields use this helper; both are stored through
     * longValue, and null becomes SQL NULL.
     */
    private static void bindLong(SupportSQLiteStatement statement, int index, Number value) {
      if (value == null) {
        statement.bindNull(index);
      } else {
        statement.bindLong(index, value.longValue());
      }
    }

    /**
     * A null stat value binds SQL NULL; any other value is unboxed and bound as a double.
     */
    private static void bindDouble(SupportSQLiteStatement statement, int index, Double value) {
      if (value == null) {
        statement.bindNull(index);
      } else {
        statement.bindDouble(index, value);
      }
    }

    /**
     * Fills positions 1 to 5 of both team statements. The id and name are bound directly with no
     * null branch, while short name, flag URL and country may be null.
     */
    private static void bindTeam(SupportSQLiteStatement statement, TeamEntity entity) {
      statement.bindLong(1, entity.getId());
      statement.bindString(2, entity.getName());
      bindString(statement, 3, entity.getShortName());
      bindString(statement, 4, entity.getFlagUrl());
      bindString(statement, 5, entity.getCountry());
    }

    /**
     * logo_url and country are NOT NULL in the table, so a tournament without them stores "".
     * TournamentEntity has no stage id; stage_id stores 0.
     */
    private static void bindTournament(SupportSQLiteStatement statement, TournamentEntity entity) {
      statement.bindLong(1, entity.getId());
      statement.bindString(2, entity.getName());
      statement.bindString(3, entity.getLogoUrl() == null ? "" : entity.getLogoUrl());
      statement.bindString(4, entity.getCountry() == null ? "" : entity.getCountry());
      statement.bindLong(5, 0);
      bindString(statement, 6, entity.getSeason());
    }

    /**
     * Fills positions 1 to 23 in MATCH_COLUMNS order, and serves both the insert and the upsert's
     * update.
     */
    private void bindMatch(SupportSQLiteStatement statement, MatchEntity entity) {
      statement.bindLong(1, entity.getId());
      // The flag is stored as 1 or 0, and readMatch turns any non-zero value back into true.
      statement.bindLong(2, entity.getLiveDetails() ? 1 : 0);
      statement.bindString(3, entity.getName());
      bindString(statement, 4, entity.getFinishType());
      bindString(statement, 5, entity.getVenueName());
      bindLong(statement, 6, entity.getVenueSpectators());
      bindString(statement, 7, entity.getRefereeName());
      statement.bindLong(8, entity.getHomeTeamId());
      bindLong(statement, 9, entity.getHomeScore());
      bindLong(statement, 10, entity.getHomeScorePenalties());
      bindLong(statement, 11, entity.getHomeAggregateScore());
      statement.bindLong(12, entity.getAwayTeamId());
      bindLong(statement, 13, entity.getAwayScore());
      bindLong(statement, 14, entity.getAwayScorePenalties());
      bindLong(statement, 15, entity.getAwayAggregateScore());
      bindLong(statement, 16, entity.getWinnerTeamId());
      // The status is stored as the text from statusToString, so rows hold names such as
      // "Finished", which observeFinishedMatchesForTeam filters on.
      statement.bindString(17, statusToString(this, entity.getStatus()));
      statement.bindString(18, entity.getStatusDescription());
      statement.bindString(19, entity.getStatusDescriptionEn());
      statement.bindLong(20, entity.getTournamentId());
      statement.bindLong(21, entity.getPlannedStartTimestamp());
      statement.bindLong(22, entity.getCurrentMinutes());
      bindLong(statement, 23, entity.getCurrentExtendedTime());
    }

    /**
     * Maps each status to the text of its constant's name. statusFromString maps the text back,
     * and the finished-matches query compares against "Finished", so changing a text here breaks
     * both.
     */
    public static String statusToString(OscoreMatchDao dao, EventState status) {
      String result;
      // A null status throws NullPointerException from the switch before any case runs.
      switch (status) {
        case NotStarted:
          result = "NotStarted";
          break;
        case InProgress:
          result = "InProgress";
          break;
        case Finished:
          result = "Finished";
          break;
        case Cancelled:
          result = "Cancelled";
          break;
        case Interrupted:
          result = "Interrupted";
          break;
        case Deleted:
          result = "Deleted";
          break;
        // Reached only by a constant that has no case above.
        default:
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
              + status);
      }
      return result;
    }

    /**
     * Inverse of statusFromString's partner: turns stored text back into a status, matching
     * exactly and case-sensitively.
     */
    public static EventState statusFromString(OscoreMatchDao dao, String value) {
      EventState result;
      // A null value throws NullPointerException from the string switch.
      switch (value) {
        case "Cancelled":
          result = EventState.Cancelled;
          break;
        case "NotStarted":
          result = EventState.NotStarted;
          break;
        case "Deleted":
          result = EventState.Deleted;
          break;
        case "Finished":
          result = EventState.Finished;
          break;
        case "Interrupted":
          result = EventState.Interrupted;
          break;
        case "InProgress":
          result = EventState.InProgress;
          break;
        default:
          // Stored text outside these six makes readMatch throw, and so does any read of that row.
          throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
      }
      return result;
    }

    /**
     * Rewrites one match row's columns other than the venue ones, found by id. An id with no row
     * updates nothing and raises no error.
     */
    public final Object updateMatch(long id, boolean liveDetails, String name, String finishType,
        long homeTeamId, Integer homeScore, Integer homeScorePenalties, Integer homeAggregateScore,
        long awayTeamId, Integer awayScore, Integer awayScorePenalties, Integer awayAggregateScore,
        Long winnerTeamId, EventState status, String statusDescription, String statusDescriptionEn,
        long tournamentId, long plannedStartTimestamp, long currentMinutes, Long currentExtendedTime,
        Continuation continuation) {
      // The true flag makes Room run the callable on its transaction executor.
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
          SupportSQLiteStatement _stmt = updateMatchStatement.acquire();
          // Positions follow updateMatchStatement's SET order, not MATCH_COLUMNS: live_details is
          // 1 here but 2 in bindMatch.
          _stmt.bindLong(1, liveDetails ? 1 : 0);
          _stmt.bindString(2, name);
          bindString(_stmt, 3, finishType);
          _stmt.bindLong(4, homeTeamId);
          bindLong(_stmt, 5, homeScore);
          bindLong(_stmt, 6, homeScorePenalties);
          bindLong(_stmt, 7, homeAggregateScore);
          _stmt.bindLong(8, awayTeamId);
          bindLong(_stmt, 9, awayScore);
          bindLong(_stmt, 10, awayScorePenalties);
          bindLong(_stmt, 11, awayAggregateScore);
          bindLong(_stmt, 12, winnerTeamId);
          _stmt.bindString(13, statusToString(OscoreMatchDao.this, status));
          _stmt.bindString(14, statusDescription);
          _stmt.bindString(15, statusDescriptionEn);
          _stmt.bindLong(16, tournamentId);
          _stmt.bindLong(17, plannedStartTimestamp);
          _stmt.bindLong(18, currentMinutes);
          bindLong(_stmt, 19, currentExtendedTime);
          _stmt.bindLong(20, id);
          database.beginTransaction();
          try {
            // If setTransactionSuccessful is not reached, endTransaction rolls the update back.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
            // The release runs after the transaction ends, whether or not the update threw, so the
            // statement is free for the next call.
            updateMatchStatement.release(_stmt);
          }
        }
      }, continuation);
    }

    /**
     * Looks up one match row without its teams; the result is null when no row has the id.
     */
    public final Object getMatch(long id, Continuation continuation) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from `match` where id = ?", 1);
      _statement.bindLong(1, id);
      // The signal lets cancelling the calling coroutine cancel the running query.
      CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<MatchEntity>() {
        @Override
        public MatchEntity call() {
          Cursor _cursor = DBUtil.query(database, _statement, false, null);
          try {
            return _cursor.moveToFirst() ? readMatch(_cursor) : null;
          } finally {
            _cursor.close();
            // Released in the finally block, so a read that throws still returns the query to
            // Room's pool.
            _statement.release();
          }
        }
      }, continuation);
    }

    @NonNull
    public final Flow observeMatch(long id) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `match` WHERE id = ?", 1);
      _statement.bindLong(1, id);
      // Room re-runs MatchInfoLoader whenever team, oscoreMatchStat or match changes, so
      // collectors also see edits to stats and teams.
      return CoroutinesRoom.createFlow(database, true, new String[]{"team", "oscoreMatchStat",
          "match"}, new MatchInfoLoader(this, _statement));
    }
    /**
     * Upserts every event in one transaction. If any upsert throws, setTransactionSuccessful is
     * skipped and all of the batch's rows roll back. An empty list commits nothing.
     */
    @Override
    public final Object insertEvents(@NonNull List<EventWrapper> events,
        @NonNull Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
          database.beginTransaction();
          try {
            for (EventWrapper event : events) {
              upsertEvent(event);
            }
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        }
      }, continuation);
    }

    /**
     * Takes a raw ArrayList whose elements must be MatchStatEntity values; anything else throws
     * ClassCastException once the adapter binds it.
     */
    public final Object loadMatchStatsForMatch(long matchId, ArrayList stats,
        Continuation continuation) {
      // The whole callable runs in one transaction, so its writes commit together or not at all.
      // The match's stored stats are replaced by the given ones.
      EntityInsertionAdapter<MatchStatEntity> statInsert = new EntityInsertionAdapter<MatchStatEntity>(database) {
        @Override
        @NonNull
        protected String createQuery() {
          // nullif writes an id of 0 as NULL, so stats that have no id yet are inserted without
          // one.
          return "INSERT INTO `oscoreMatchStat` (`matchId`,`type`,`typeDescription`,`typeDescriptionEn`,`id`,"
              + "`homeTeam_value`,`homeTeam_text`,`awayTeam_value`,`awayTeam_text`) VALUES (?,?,?,?,nullif(?, 0),?,?,?,?)";
        }

        @Override
        protected void bind(@NonNull SupportSQLiteStatement statement, MatchStatEntity entity) {
          statement.bindLong(1, entity.matchId);
          statement.bindString(2, entity.type);
          statement.bindString(3, entity.typeDescription);
          statement.bindString(4, entity.typeDescriptionEn);
          statement.bindLong(5, entity.id);
          // The numeric values may be null and become SQL NULL, while the texts are bound
          // directly.
          bindDouble(statement, 6, entity.homeTeam.value);
          statement.bindString(7, entity.homeTeam.text);
          bindDouble(statement, 8, entity.awayTeam.value);
          statement.bindString(9, entity.awayTeam.text);
        }
      };
      return RoomDatabaseKt.withTransaction(database, transaction -> {
        // The delete runs before the insert: in the other order, the new stats would be deleted
        // along with the old.
        SupportSQLiteStatement _stmt = deleteMatchStatsStatement.acquire();
        _stmt.bindLong(1, matchId);
        try {
          _stmt.executeUpdateDelete();
        } finally {
          deleteMatchStatsStatement.release(_stmt);
        }
        // An empty list leaves the match with no stats after the delete.
        statInsert.insert((Iterable<? extends MatchStatEntity>) stats);
        return Unit.INSTANCE;
      }, continuation);
    }

    /**
     * Changes only name and flag_url, leaving short_name and country as stored; an unknown id
     * updates nothing.
     */
    public final Object updateTeam(long id, String name, String flagUrl,
        Continuation<? super Unit> continuation) {
      // The team upsert's update step: the team's name and logo, by id.
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
          // A new statement object is built on every call, so nothing is shared with other calls,
          // and it is released at the end of this one.
          SharedSQLiteStatement _update = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
              return "UPDATE `team` SET `name` = ?, `flag_url` = ? WHERE `id` = ?";
            }
          };
          SupportSQLiteStatement _stmt = _update.acquire();
          _stmt.bindString(1, name);
          // The flag URL may be null; the name is bound directly.
          bindString(_stmt, 2, flagUrl);
          _stmt.bindLong(3, id);
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
            _update.release(_stmt);
          }
        }
      }, continuation);
    }
    @NonNull
    @Override
    public final Flow<EventWrapper> observe(long id) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `match` WHERE id = ?", 1);
      _statement.bindLong(1, id);
      // Re-queried when team, tournament or match changes; unlike observeMatch, it does not watch
      // oscoreMatchStat.
      return CoroutinesRoom.createFlow(database, true, new String[]{"team", "tournament",
          "match"}, new Callable<EventWrapper>() {
        @Override
        public EventWrapper call() {
          List<EventWrapper> events = readEvents(_statement);
          return events.isEmpty() ? null : events.get(0);
        }

        // The Flow re-runs the same query on every change, so it can't be released after one run;
        // it is released only when the callable is collected.
        @Override
        protected void finalize() {
          _statement.release();
        }
      });
    }
    @NonNull
    @Override
    public final Flow<List<EventWrapper>> observeFinishedMatchesForTeam(int limit, long teamId) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n       SELECT * FROM `match`\n        WHERE (home_team_id = ? OR away_team_id = ?)\n          AND (status = \"Finished\")\n     ORDER BY planned_start_timestamp DESC\n        LIMIT ?\n        ", 3);
      _statement.bindLong(1, teamId);
      _statement.bindLong(2, teamId);
      // LIMIT is the third placeholder, after the team id bound for home and for away.
      _statement.bindLong(3, limit);
      return CoroutinesRoom.createFlow(database, true, new String[]{"team", "tournament",
          "match"}, new Callable<List<EventWrapper>>() {
        @Override
        public List<EventWrapper> call() {
          return readEvents(_statement);
        }

        @Override
        protected void finalize() {
          _statement.release();
        }
      });
    }

    /**
     * Upserts every team in one transaction. The raw list must hold TeamEntity values, or the cast
     * throws and the whole batch rolls back.
     */
    public final Object insertTeams(List teams, Continuation continuation) {
      return RoomDatabaseKt.withTransaction(database, transaction -> {
        for (Object team : teams) {
          teamStore.upsert((TeamEntity) team);
        }
        return Unit.INSTANCE;
      }, continuation);
    }

    /**
     * Removes every stat row of the given match and nothing else; a match with no stats deletes
     * zero rows.
     */
    public final Object deleteMatchStat(MatchEntity match, Continuation continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
          SupportSQLiteStatement _stmt = deleteMatchStatsStatement.acquire();
          _stmt.bindLong(1, match.getId());
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
            deleteMatchStatsStatement.release(_stmt);
          }
        }
      }, continuation);
    }
    /**
     * Does the same as insertEvents for a single event, in its own transaction.
     */
    @Override
    public final Object insert(@NonNull EventWrapper event,
        @NonNull Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
          database.beginTransaction();
          try {
            upsertEvent(event);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        }
      }, continuation);
    }

    /**
     * The teams and the tournament go in before the match, whose foreign keys name them. Upserts,
     * not replaces: a replace deletes the old row first, and the cascades would delete the rows
     * referring to it.
     */
    private void upsertEvent(EventWrapper event) {
      eventTeamStore.upsert(event.getHomeTeam());
      eventTeamStore.upsert(event.getAwayTeam());
      eventTournamentStore.upsert(event.getTournament());
      eventMatchStore.upsert(event.getMatch());
    }

    /**
     * The matches the query selects, each with its two teams and its tournament; a match whose
     * team or tournament row is missing is left out.
     */
    private List<EventWrapper> readEvents(RoomSQLiteQuery query) {
      // All match rows are read and the cursor closed before the per-match lookups open cursors of
      // their own.
      List<MatchEntity> matches = new ArrayList<>();
      // The query is not released here; the Flow callables that own it release it in finalize.
      Cursor _cursor = DBUtil.query(database, query, false, null);
      try {
        while (_cursor.moveToNext()) {
          matches.add(readMatch(_cursor));
        }
      } finally {
        _cursor.close();
      }
      List<EventWrapper> result = new ArrayList<>(matches.size());
      for (MatchEntity match : matches) {
        // Each match costs three more single-row queries, so 10 matches mean 1 + 30 queries.
        TeamEntity home = readTeam(match.getHomeTeamId());
        TeamEntity away = readTeam(match.getAwayTeamId());
        TournamentEntity tournament = readTournament(match.getTournamentId());
        // Skips a match missing any of the three related rows instead of emitting one with null
        // parts.
        if (home != null && away != null && tournament != null) {
          result.add(new EventWrapper(match, home, away, tournament));
        }
      }
      return result;
    }

    private static Integer intOrNull(Cursor cursor, int index) {
      // Without the isNull check, a NULL column would read as 0 instead of null.
      return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static Long longOrNull(Cursor cursor, int index) {
      return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static String stringOrNull(Cursor cursor, int index) {
      return cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Reads the row at the cursor's current position and finds each column by name, so SELECT *
     * column order doesn't matter. A missing column throws IllegalArgumentException.
     */
    MatchEntity readMatch(Cursor c) {
      return new MatchEntity(
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "id")),
          c.getInt(CursorUtil.getColumnIndexOrThrow(c, "live_details")) != 0,
          c.getString(CursorUtil.getColumnIndexOrThrow(c, "name")),
          stringOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "finish_type")),
          stringOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "venue_name")),
          intOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "venue_spectators")),
          stringOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "referee_name")),
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "home_team_id")),
          intOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "home_score")),
          intOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "home_score_penalties")),
          intOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "home_aggregate_score")),
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "away_team_id")),
          intOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "away_score")),
          intOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "away_score_penalties")),
          intOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "away_aggregate_score")),
          longOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "winner_team_id")),
          statusFromString(this, c.getString(CursorUtil.getColumnIndexOrThrow(c, "status"))),
          c.getString(CursorUtil.getColumnIndexOrThrow(c, "status_description")),
          c.getString(CursorUtil.getColumnIndexOrThrow(c, "status_description_en")),
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "tournament_id")),
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "planned_start_timestamp")),
          c.getLong(CursorUtil.getColumnIndexOrThrow(c, "current_minutes")),
          longOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "current_extended_time")));
    }

    /**
     * Returns one team by id, or null when it is absent, which makes readEvents drop the match.
     */
    private TeamEntity readTeam(long id) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `team` WHERE id = ?", 1);
      query.bindLong(1, id);
      Cursor c = DBUtil.query(database, query, false, null);
      try {
        if (!c.moveToFirst()) {
          return null;
        }
        return new TeamEntity(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "id")),
            c.getString(CursorUtil.getColumnIndexOrThrow(c, "name")),
            stringOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "short_name")),
            stringOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "flag_url")),
            stringOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "country")));
      } finally {
        c.close();
        // Closed and released in the finally block, so an exception during the read still frees
        // both.
        query.release();
      }
    }

    /**
     * Returns one tournament by id, or null when it is absent.
     */
    private TournamentEntity readTournament(long id) {
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `tournament` WHERE id = ?", 1);
      query.bindLong(1, id);
      Cursor c = DBUtil.query(database, query, false, null);
      try {
        if (!c.moveToFirst()) {
          return null;
        }
        // The fourth argument is null: stage_id is never read back, matching the 0 that
        // bindTournament writes.
        return new TournamentEntity(c.getLong(CursorUtil.getColumnIndexOrThrow(c, "id")),
            c.getString(CursorUtil.getColumnIndexOrThrow(c, "name")),
            stringOrNull(c, CursorUtil.getColumnIndexOrThrow(c, "season")),
            null,
            c.getString(CursorUtil.getColumnIndexOrThrow(c, "logo_url")),
            c.getString(CursorUtil.getColumnIndexOrThrow(c, "country")));
      } finally {
        c.close();
        query.release();
      }
    }
    @NonNull
    @Override
    public final Flow<List<EventWrapper>> observeHeadToHead(long firstTeamId, long secondTeamId) {
      // There is no ORDER BY, so rows come in whatever order SQLite returns them.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n            SELECT * from `match`\n            WHERE (home_team_id = ? AND away_team_id = ?)\n               OR (away_team_id = ? AND home_team_id = ?)\n        ", 4);
      _statement.bindLong(1, firstTeamId);
      _statement.bindLong(2, secondTeamId);
      _statement.bindLong(3, firstTeamId);
      _statement.bindLong(4, secondTeamId);
      return CoroutinesRoom.createFlow(database, true, new String[]{"team", "tournament",
          "match"}, new Callable<List<EventWrapper>>() {
        @Override
        public List<EventWrapper> call() {
          return readEvents(_statement);
        }

        @Override
        protected void finalize() {
          _statement.release();
        }
      });
    }

    /**
     * Despite the name, this runs an upsert, so a tournament with an unknown id is inserted rather
     * than ignored.
     */
    public final Object updateTournament(TournamentEntity tournament, Continuation continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
          database.beginTransaction();
          try {
            tournamentStore.upsert(tournament);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            database.endTransaction();
          }
        }
      }, continuation);
    }

    /**
     * Inserts the team, or updates every column of its row when the id already exists.
     */
    public final Object upsertTeam(TeamEntity team, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
        @Override
        @NonNull
        public Unit call() {
          RoomDatabase __db = database;
          __db.beginTransaction();
          try {
            teamStore.upsert(team);
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        }
      }, continuation);
    }

    /**
     * Runs InsertTournamentStatsCallable inside withTransaction, so whatever it writes commits as
     * one unit.
     */
    public final Object insertTournamentStats(TournamentStandingEntity stats,
        Continuation continuation) {
      return RoomDatabaseKt.withTransaction(database, new InsertTournamentStatsCallable(0, this, stats), continuation);
    }

    /**
     * Adds to each key's list the stat rows whose matchId equals the key. A key mapped to null
     * gets nothing, because rows for it are skipped.
     */
    public final void loadMatchStats(@NonNull LongSparseArray<ArrayList<MatchStatEntity>> matchStats) {
      if (matchStats.isEmpty()) {
        return;
      }
      // Key sets above 999 are loaded in chunks.
      if (matchStats.size() > 999) {
        RelationUtil.recursiveFetchLongSparseArray(matchStats, true, new LoadMatchStatsChunk(this));
        return;
      }
      StringBuilder _stringBuilder = new StringBuilder("SELECT `matchId`,`type`,`typeDescription`,`typeDescriptionEn`,`id`,`homeTeam_value`,`homeTeam_text`,`awayTeam_value`,`awayTeam_text` FROM `oscoreMatchStat` WHERE `matchId` IN (");
      int _inputSize = matchStats.size();
      // Adds one ? per key: three keys give IN (?,?,?).
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      String _sql = _stringBuilder.append(")").toString();
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
      int _argIndex = 1;
      for (int i = 0; i < matchStats.size(); i++) {
        _statement.bindLong(_argIndex, matchStats.keyAt(i));
        _argIndex++;
      }
      Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "matchId");
        // The SELECT names matchId, so this return only guards a cursor that lacks the column.
        if (_itemKeyIndex == -1) {
          return;
        }
        // These fixed positions follow the SELECT's column list, so changing that list means
        // changing these indices.
        int _cursorIndexOfMatchId = 0;
        int _cursorIndexOfType = 1;
        int _cursorIndexOfTypeDescription = 2;
        int _cursorIndexOfTypeDescriptionEn = 3;
        int _cursorIndexOfId = 4;
        int _cursorIndexOfValue = 5;
        int _cursorIndexOfText = 6;
        int _cursorIndexOfValue_1 = 7;
        int _cursorIndexOfText_1 = 8;
        while (_cursor.moveToNext()) {
          long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Rows whose key maps to no list are skipped.
          ArrayList<MatchStatEntity> _tmpRelation = matchStats.get(_tmpKey, null);
          if (_tmpRelation != null) {
            MatchStatEntity _item = new MatchStatEntity(_cursor.getLong(_cursorIndexOfMatchId),
                _cursor.getString(_cursorIndexOfType),
                _cursor.getString(_cursorIndexOfTypeDescription),
                _cursor.getString(_cursorIndexOfTypeDescriptionEn),
                new MatchStatEntity.Value(_cursor.isNull(_cursorIndexOfValue) ? null : _cursor.getDouble(_cursorIndexOfValue), _cursor.getString(_cursorIndexOfText)),
                new MatchStatEntity.Value(_cursor.isNull(_cursorIndexOfValue_1) ? null : _cursor.getDouble(_cursorIndexOfValue_1), _cursor.getString(_cursorIndexOfText_1)));
            // The id is not a constructor argument, so it is set on the entity after it is built.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _tmpRelation.add(_item);
          }
        }
      } finally {
        _cursor.close();
      }
    }

    /**
     * Replaces the value of each key that has a team row; keys without a row keep the value they
     * came in with.
     */
    public final void loadTeams(@NonNull LongSparseArray<TeamEntity> teams) {
      if (teams.isEmpty()) {
        return;
      }
      // Key sets above 999 are loaded in chunks.
      if (teams.size() > 999) {
        RelationUtil.recursiveFetchLongSparseArray(teams, false, new LoadTeamsChunk(this));
        return;
      }
      StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`name`,`short_name`,`flag_url`,`country` FROM `team` WHERE `id` IN (");
      int _inputSize = teams.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      String _sql = _stringBuilder.append(")").toString();
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
      int _argIndex = 1;
      for (int i = 0; i < teams.size(); i++) {
        _statement.bindLong(_argIndex, teams.keyAt(i));
        _argIndex++;
      }
      Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
        if (_itemKeyIndex == -1) {
          return;
        }
        int _cursorIndexOfId = 0;
        int _cursorIndexOfName = 1;
        int _cursorIndexOfShortName = 2;
        int _cursorIndexOfFlagUrl = 3;
        int _cursorIndexOfCountry = 4;
        while (_cursor.moveToNext()) {
          long _tmpKey = _cursor.getLong(_itemKeyIndex);
          // Only keys already in the map are written, so the query never adds new entries.
          if (teams.containsKey(_tmpKey)) {
            long _id = _cursor.getLong(_cursorIndexOfId);
            String _name = _cursor.getString(_cursorIndexOfName);
            String _shortName = _cursor.isNull(_cursorIndexOfShortName) ? null : _cursor.getString(_cursorIndexOfShortName);
            String _flagUrl = _cursor.isNull(_cursorIndexOfFlagUrl) ? null : _cursor.getString(_cursorIndexOfFlagUrl);
            String _country = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
            teams.put(_tmpKey, new TeamEntity(_id, _name, _shortName, _flagUrl, _country));
          }
        }
      } finally {
        _cursor.close();
      }
    }

    /**
     * Replaces the value of each key that has a tournament row; keys without a row keep their
     * value.
     */
    public final void loadTournaments(@NonNull LongSparseArray<TournamentEntity> tournaments) {
      if (tournaments.isEmpty()) {
        return;
      }
      // Key sets above 999 are loaded in chunks.
      if (tournaments.size() > 999) {
        RelationUtil.recursiveFetchLongSparseArray(tournaments, false, new LoadTournamentsChunk(this, 1));
        return;
      }
      StringBuilder _stringBuilder = new StringBuilder("SELECT `id`,`name`,`logo_url`,`country`,`stage_id`,`season` FROM `tournament` WHERE `id` IN (");
      int _inputSize = tournaments.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      String _sql = _stringBuilder.append(")").toString();
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
      int _argIndex = 1;
      for (int i = 0; i < tournaments.size(); i++) {
        _statement.bindLong(_argIndex, tournaments.keyAt(i));
        _argIndex++;
      }
      Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
        if (_itemKeyIndex == -1) {
          return;
        }
        int _cursorIndexOfId = 0;
        int _cursorIndexOfName = 1;
        int _cursorIndexOfLogoUrl = 2;
        int _cursorIndexOfCountry = 3;
        int _cursorIndexOfStageId = 4;
        int _cursorIndexOfSeason = 5;
        while (_cursor.moveToNext()) {
          long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (tournaments.containsKey(_tmpKey)) {
            // stage_id is selected but not passed on; the fourth constructor argument is null, as
            // in readTournament.
            tournaments.put(_tmpKey, new TournamentEntity(_cursor.getLong(_cursorIndexOfId),
                _cursor.getString(_cursorIndexOfName),
                _cursor.isNull(_cursorIndexOfSeason) ? null : _cursor.getString(_cursorIndexOfSeason), null,
                _cursor.getString(_cursorIndexOfLogoUrl), _cursor.getString(_cursorIndexOfCountry)));
          }
        }
      } finally {
        _cursor.close();
      }
    }

    /**
     * Hands the lookup to SharedUtils.invokeOnContext with a GetByIdCallable for this id.
     */
    public final Object getById(long id, Continuation continuation) {
      return SharedUtils.invokeOnContext(database, new GetByIdCallable(this, id), continuation);
    }
}
