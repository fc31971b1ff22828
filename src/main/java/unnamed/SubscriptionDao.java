/*
 * Keeps football subscriptions in subscribed_team, subscribed_tournament and subscribed_match,
 * each joined by id to the team, tournament and match rows that hold the details. Writes are built
 * from writeTeam, writeTournament and writeMatch, all INSERT OR REPLACE, so storing a match also
 * stores its tournament, both teams and its subscribed_match row. The order column ranks teams and
 * tournaments: single subscriptions take one above the current highest, bulk updates count down
 * from the list size, and the observing queries sort it descending. Unsubscribing drops a detail
 * row only when no match row still refers to it.
 */
package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;

import com.opera.android.apexfootball.db.FootballDatabase;
import com.opera.android.apexfootball.db.TeamSubscriptionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Data access for football subscriptions to teams, tournaments and matches. Every write runs in
 * one transaction; reads return a Flow that Room refreshes when the tables change, or deliver a
 * single result to the suspended caller.
 */
public final class SubscriptionDao implements MatchesDao {
    /**
     * Every query, write and flow in this class goes through this one database handle; execute
     * reaches the writable SQLite database through its open helper.
     */
    public final RoomDatabase _db;

    public SubscriptionDao(@NonNull final FootballDatabase database) {
        this._db = database;
    }

    @Override
    public final Object insertMatch(MatchFullData match, Continuation<? super Unit> continuation) {
        // The true argument makes Room run the lambda in a transaction, so the tournament, both
        // teams, the match and its subscription row are all written or none are. Because
        // writeMatch also inserts into subscribed_match, inserting a match subscribes to it.
        return CoroutinesRoom.execute(_db, true, () -> {
            writeMatch(match);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object deleteMatch(long matchId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            // Both rows go in the same transaction; the match's team and tournament rows are not
            // touched here.
            execute("DELETE FROM subscribed_match WHERE id = ?", matchId);
            execute("DELETE FROM `match` WHERE id = ?", matchId);
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object subscribeTeam(TeamEntity2 team, TeamSubscriptionType subscriptionType,
            Long order, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            writeTeam(team);
            // An explicit order wins; otherwise the team goes one above the current highest, so
            // with orders 0 to 4 stored it gets 5 and, since observeSubscribedTeams sorts
            // descending, shows first. An empty table gives 0.
            long position = order != null ? order : nextOrder(getLastTeamOrder());
            // INSERT OR REPLACE lets a resubscribe of the same id change its type and order
            // instead of failing; name() stores the enum constant's name, which
            // parseTeamSubscriptionType reads back.
            execute("INSERT OR REPLACE INTO `subscribed_team` (`id`,`subscriptionType`,`order`) VALUES (?,?,?)",
                    team.getId(), subscriptionType.name(), position);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * The team row stays while a stored match still names the team.
     */
    @Override
    public final Object unsubscribeTeam(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            // The subscription row goes first; the existence check then looks at every match row,
            // subscribed or not, with the id bound to both placeholders.
            execute("DELETE FROM subscribed_team WHERE id = ?", id);
            if (!queryBoolean("SELECT EXISTS (SELECT * FROM `match` WHERE homeTeamId = ? or awayTeamId = ?)", id, id)) {
                execute("DELETE FROM `team` WHERE id = ?", id);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object updateTournamentSubscription(TournamentEntity tournament, Long order,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            writeTournament(tournament);
            // Same rule as for teams: the given order, else one above the highest stored order, or
            // 0 when subscribed_tournament is empty.
            long position = order != null ? order : nextOrder(getLastTournamentOrder());
            execute("INSERT OR REPLACE INTO `subscribed_tournament` (`id`,`order`) VALUES (?,?)",
                    tournament.getId(), position);
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * The tournament row stays while a stored match still belongs to it.
     */
    @Override
    public final Object unsubscribeTournament(long id, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            execute("DELETE FROM `subscribed_tournament` WHERE id = ?", id);
            // Only the match table is checked, so a tournament stays while any stored match has
            // this tournamentId.
            if (!queryBoolean("SELECT EXISTS (SELECT * FROM `match` WHERE tournamentId = ?)", id)) {
                execute("DELETE FROM `tournament` WHERE id = ?", id);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object updateSubscribedMatches(List<MatchFullData> matches,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            // Both tables are emptied before the new list is written, so a match missing from the
            // list loses its row and its subscription, and an empty list leaves both tables empty.
            // Team and tournament rows written earlier stay.
            execute("DELETE FROM subscribed_match");
            execute("DELETE FROM `match`");
            for (MatchFullData match : matches) {
                writeMatch(match);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    /**
     * The first team of the list gets the highest order, so it comes first in
     * observeSubscribedTeams.
     */
    @Override
    public final Object updateTeamSubscriptions(List<SubscribedTeamFullData> teams,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            // Only subscription rows are cleared; team rows stay and are overwritten by writeTeam
            // for the teams in the list.
            execute("DELETE FROM `subscribed_team`");
            // Orders count down from the list size: three teams get 3, 2 and 1. If an id appears
            // twice, the later entry replaces the earlier one and keeps its lower order.
            long order = teams.size();
            for (SubscribedTeamFullData team : teams) {
                writeTeam(team.getTeam());
                execute("INSERT OR REPLACE INTO `subscribed_team` (`id`,`subscriptionType`,`order`) VALUES (?,?,?)",
                        team.getTeam().getId(), team.getSubscriptionType().name(), order--);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Object updateSubscribedTournaments(List<TournamentEntity> tournaments,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(_db, true, () -> {
            execute("DELETE FROM `subscribed_tournament`");
            // As for teams: three tournaments get orders 3, 2 and 1, so the first one in the list
            // sorts first in observeSubscribedTournaments.
            long order = tournaments.size();
            for (TournamentEntity tournament : tournaments) {
                writeTournament(tournament);
                execute("INSERT OR REPLACE INTO `subscribed_tournament` (`id`,`order`) VALUES (?,?)",
                        tournament.getId(), order--);
            }
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public final Flow<List<SubscribedTeamFullData>> observeSubscribedTeams() {
        // Room re-runs the query whenever one of these tables changes, so an edit to a team's
        // details also yields a new list.
        String[] tables = {"subscribed_team", "team"};
        return CoroutinesRoom.createFlow(_db, false, tables, () -> {
            Cursor cursor = _db.query(
                    "SELECT * FROM `subscribed_team` JOIN `team` ON `subscribed_team`.id = `team`.id ORDER BY `order` DESC",
                    null);
            try {
                List<SubscribedTeamFullData> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(new SubscribedTeamFullData(readTeam(cursor),
                            parseTeamSubscriptionType(this, cursor.getString(cursor.getColumnIndexOrThrow("subscriptionType")))));
                }
                return result;
            } finally {
                // Closing in finally frees the cursor even when reading a row throws.
                cursor.close();
            }
        });
    }

    @Override
    public final Flow<List<TournamentEntity>> observeSubscribedTournaments() {
        String[] tables = {"subscribed_tournament", "tournament"};
        return CoroutinesRoom.createFlow(_db, false, tables, () -> {
            Cursor cursor = _db.query(
                    "SELECT * FROM `subscribed_tournament` JOIN `tournament` ON `subscribed_tournament`.id = `tournament`.id ORDER BY `order` DESC",
                    null);
            try {
                List<TournamentEntity> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(readTournament(cursor));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }

    @Override
    public final Flow<List<SubscribedTeamEntity>> observeTeamSubscriptions() {
        String[] tables = {"subscribed_team"};
        return CoroutinesRoom.createFlow(_db, false, tables, () -> {
            // No join and no ORDER BY: rows come back in SQLite's own order, with the raw order
            // values passed on in each entity.
            Cursor cursor = _db.query("SELECT * FROM `subscribed_team`", null);
            try {
                List<SubscribedTeamEntity> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(new SubscribedTeamEntity(
                            cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                            parseTeamSubscriptionType(this, cursor.getString(cursor.getColumnIndexOrThrow("subscriptionType"))),
                            cursor.getLong(cursor.getColumnIndexOrThrow("order"))));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }

    @Override
    public final Flow<List<Long>> observeSubscribedMatchIds() {
        // Re-emits the ids whenever subscribed_match changes; no match details are read.
        return observeIds("SELECT id FROM `subscribed_match`", "subscribed_match");
    }

    @Override
    public final Flow<List<Long>> observeSubscribedTournamentIds() {
        return observeIds("SELECT id FROM `subscribed_tournament`", "subscribed_tournament");
    }

    /**
     * A match whose tournament or teams are not stored is left out.
     */
    @Override
    public final Flow<List<MatchFullData>> observeSubscribedMatches() {
        String[] tables = {"tournament", "team", "subscribed_match", "match"};
        // The true argument runs the three reads in one transaction so the match, team and
        // tournament rows come from the same state; all four tables are watched because a change
        // to any of them can alter the result.
        return CoroutinesRoom.createFlow(_db, true, tables, () -> {
            List<EventEntity> matches = new ArrayList<>();
            Cursor cursor = _db.query(
                    "SELECT * FROM `subscribed_match` JOIN `match` ON `subscribed_match`.id = `match`.id", null);
            try {
                while (cursor.moveToNext()) {
                    matches.add(readMatch(cursor));
                }
            } finally {
                cursor.close();
            }
            // TreeSets drop repeats, so each team and tournament is fetched once: matches 1 vs 2
            // and 2 vs 3 give team ids {1, 2, 3}.
            Set<Long> teamIds = new TreeSet<>();
            Set<Long> tournamentIds = new TreeSet<>();
            for (EventEntity match : matches) {
                teamIds.add(match.getHomeTeamId());
                teamIds.add(match.getAwayTeamId());
                tournamentIds.add(match.getTournamentId());
            }
            // One IN query per table instead of one lookup per match; ids with no row are simply
            // absent from the maps.
            Map<Long, TeamEntity> teams = loadTeams(teamIds);
            Map<Long, TournamentEntity> tournaments = loadTournaments(tournamentIds);
            List<MatchFullData> result = new ArrayList<>();
            for (EventEntity match : matches) {
                TournamentEntity tournament = tournaments.get(match.getTournamentId());
                TeamEntity home = teams.get(match.getHomeTeamId());
                TeamEntity away = teams.get(match.getAwayTeamId());
                if (tournament != null && home != null && away != null) {
                    result.add(new MatchFullData(match, tournament, home, away));
                }
            }
            return result;
        });
    }

    @Override
    public final Flow<Integer> observeSubscribedMatchCount() {
        String[] tables = {"subscribed_match"};
        // count(*) comes back as a long and is narrowed to int; queryLong gives 0 if no row is
        // returned.
        return CoroutinesRoom.createFlow(_db, false, tables,
                () -> (int) queryLong("SELECT count(*) FROM subscribed_match"));
    }

    @Override
    public final Object hasFavouriteNationalTeam(Continuation<? super Boolean> continuation) {
        // The literal must equal the enum name that subscribeTeam and updateTeamSubscriptions
        // store through name(); the false argument runs the read outside a transaction.
        return CoroutinesRoom.execute(_db, false,
                () -> queryBoolean("SELECT EXISTS (SELECT * FROM subscribed_team WHERE subscriptionType = 'FavouriteNational')"),
                continuation);
    }

    @Override
    public final Object hasFavouriteTeam(Continuation<? super Boolean> continuation) {
        return CoroutinesRoom.execute(_db, false,
                () -> queryBoolean("SELECT EXISTS (SELECT * FROM subscribed_team WHERE subscriptionType = 'Favourite')"),
                continuation);
    }

    @Override
    public final Object countSubscribedTeams(Continuation<? super Integer> continuation) {
        // Counts every subscription row, whatever its type.
        return CoroutinesRoom.execute(_db, false,
                () -> (int) queryLong("SELECT count(*) FROM subscribed_team"), continuation);
    }

    /**
     * Null when subscribed_team is empty; subscribeTeam passes the result to nextOrder.
     */
    public final Long getLastTeamOrder() {
        return queryNullableLong("SELECT `order` FROM `subscribed_team` ORDER BY `order` DESC LIMIT 1");
    }

    public final Long getLastTournamentOrder() {
        return queryNullableLong("SELECT `order` FROM `subscribed_tournament` ORDER BY `order` DESC LIMIT 1");
    }

    @NonNull
    public static StoredMatchStatus parseMatchStatus(SubscriptionDao dao, @NonNull String value) {
        // Matching is exact and case-sensitive. Any other text, including an empty string, throws.
        switch (value) {
            case "NotStarted":
                return StoredMatchStatus.NotStarted;
            case "Cancelled":
                return StoredMatchStatus.Cancelled;
            case "Finished":
                return StoredMatchStatus.Finished;
            case "InProgress":
                return StoredMatchStatus.InProgress;
            case "Interrupted":
                return StoredMatchStatus.Interrupted;
            case "Deleted":
                return StoredMatchStatus.Deleted;
        }
        throw new IllegalArgumentException(
                "Can't convert value to enum, unknown value: " + value);
    }

    @NonNull
    public static TeamSubscriptionType parseTeamSubscriptionType(SubscriptionDao dao, @NonNull String value) {
        switch (value) {
            case "Normal":
                return TeamSubscriptionType.Normal;
            case "Favourite":
                return TeamSubscriptionType.Favourite;
            case "FavouriteNational":
                return TeamSubscriptionType.FavouriteNational;
        }
        throw new IllegalArgumentException(
                "Can't convert value to enum, unknown value: " + value);
    }

    /**
     * Reads column 0 of each row as a long and watches only the given table, so the sql must
     * select the id first.
     */
    private Flow<List<Long>> observeIds(String sql, String table) {
        return CoroutinesRoom.createFlow(_db, false, new String[] {table}, () -> {
            Cursor cursor = _db.query(sql, null);
            try {
                List<Long> result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result.add(cursor.getLong(0));
                }
                return result;
            } finally {
                cursor.close();
            }
        });
    }

    /**
     * An empty id set returns an empty map without querying; otherwise the ids are bound in the
     * TreeSet's ascending order, one placeholder each.
     */
    private Map<Long, TeamEntity> loadTeams(Set<Long> ids) {
        Map<Long, TeamEntity> result = new HashMap<>();
        if (ids.isEmpty()) {
            return result;
        }
        Cursor cursor = _db.query(
                "SELECT `id`,`name`,`shortName`,`flagUrl`,`country` FROM `team` WHERE `id` IN (" + placeholders(ids.size()) + ")",
                ids.toArray());
        try {
            // Column positions follow the SELECT list: 0 id, 1 name, 2 shortName, 3 flagUrl,
            // 4 country.
            while (cursor.moveToNext()) {
                // The map key is the id, so a lookup by a match's team id finds its row;
                // shortName, flagUrl and country keep NULL as null.
                result.put(cursor.getLong(0), new TeamEntity(cursor.getLong(0), cursor.getString(1),
                        cursor.isNull(2) ? null : cursor.getString(2),
                        cursor.isNull(3) ? null : cursor.getString(3),
                        cursor.isNull(4) ? null : cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private Map<Long, TournamentEntity> loadTournaments(Set<Long> ids) {
        Map<Long, TournamentEntity> result = new HashMap<>();
        if (ids.isEmpty()) {
            return result;
        }
        // The selected column names match the names readTournament looks up.
        Cursor cursor = _db.query(
                "SELECT `id`,`name`,`season`,`flagUrl`,`logoUrl`,`country` FROM `tournament` WHERE `id` IN (" + placeholders(ids.size()) + ")",
                ids.toArray());
        try {
            while (cursor.moveToNext()) {
                result.put(cursor.getLong(0), readTournament(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Builds comma-separated placeholders: 3 gives ?,?,? and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /**
     * Writes the tournament and both teams before the match so the ids it refers to have rows,
     * then the match, then its subscribed_match row.
     */
    private void writeMatch(MatchFullData data) {
        writeTournament(data.getTournament());
        writeTeam(data.getHomeTeam());
        writeTeam(data.getAwayTeam());
        EventEntity match = data.getMatch();
        TimeEntity time = match.getTime();
        ScoreEntity home = match.getHomeScore();
        ScoreEntity away = match.getAwayScore();
        // The 26 columns and 26 arguments must stay in the same order. canBet is stored as 1 or 0,
        // and a null time or score object leaves all of its columns NULL, which readMatch and
        // readScore turn back into null.
        execute("INSERT OR REPLACE INTO `match` (`id`,`tournamentId`,`status`,`statusDescription`,`finishType`,"
                        + "`homeTeamId`,`awayTeamId`,`plannedStartTimestamp`,`winner`,`canBet`,`start`,`firstHalf`,"
                        + "`firstHalfExtended`,`secondHalf`,`secondHalfExtended`,`firstHalfExtra`,`firstHalfExtraExtended`,"
                        + "`secondHalfExtra`,`secondHalfExtraExtended`,`current`,`h_score_score`,`h_score_scorePenalties`,"
                        + "`h_score_scoreAggregate`,`a_score_score`,`a_score_scorePenalties`,`a_score_scoreAggregate`) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                match.getEventId(), match.getTournamentId(), match.getStatus().name(),
                match.getStatusDescriptionEn(), match.getFinishType(), match.getHomeTeamId(),
                match.getAwayTeamId(), match.getPlannedKickOff(), match.getWinnerId(),
                match.getCanBet() ? 1 : 0,
                time == null ? null : time.getStart(),
                time == null ? null : time.getFirstHalf(),
                time == null ? null : time.getFirstHalfExtended(),
                time == null ? null : time.getSecondHalf(),
                time == null ? null : time.getSecondHalfExtended(),
                time == null ? null : time.getFirstHalfExtra(),
                time == null ? null : time.getFirstHalfExtraExtended(),
                time == null ? null : time.getSecondHalfExtra(),
                time == null ? null : time.getSecondHalfExtraExtended(),
                time == null ? null : time.getCurrent(),
                home == null ? null : home.getCurrent(),
                home == null ? null : home.getPenalties(),
                home == null ? null : home.getAggregate(),
                away == null ? null : away.getCurrent(),
                away == null ? null : away.getPenalties(),
                away == null ? null : away.getAggregate());
        execute("INSERT OR REPLACE INTO `subscribed_match` (`id`) VALUES (?)", match.getEventId());
    }

    /**
     * Same SQL as the TeamEntity2 overload below; this one stores the teams that come with a
     * match.
     */
    private void writeTeam(TeamEntity team) {
        execute("INSERT OR REPLACE INTO `team` (`id`,`name`,`shortName`,`flagUrl`,`country`) VALUES (?,?,?,?,?)",
                team.getId(), team.getName(), team.getShortName(), team.getFlagUrl(), team.getCountry());
    }

    /**
     * Used by subscribeTeam, whose team arrives as TeamEntity2.
     */
    private void writeTeam(TeamEntity2 team) {
        execute("INSERT OR REPLACE INTO `team` (`id`,`name`,`shortName`,`flagUrl`,`country`) VALUES (?,?,?,?,?)",
                team.getId(), team.getName(), team.getShortName(), team.getFlagUrl(), team.getCountry());
    }

    private void writeTournament(TournamentEntity tournament) {
        execute("INSERT OR REPLACE INTO `tournament` (`id`,`name`,`season`,`flagUrl`,`logoUrl`,`country`) VALUES (?,?,?,?,?,?)",
                tournament.getId(), tournament.getName(), tournament.getSeason(), tournament.getFlagUrl(),
                tournament.getLogoUrl(), tournament.getCountry());
    }

    /**
     * A TimeEntity is built only when at least one of the ten time columns is non-NULL, and then
     * holds null for each NULL column. So a time whose getters were all null is written as NULLs
     * and read back as no TimeEntity.
     */
    private EventEntity readMatch(Cursor cursor) {
        TimeEntity time = null;
        if (!allNull(cursor, "start", "firstHalf", "firstHalfExtended", "secondHalf", "secondHalfExtended",
                "firstHalfExtra", "firstHalfExtraExtended", "secondHalfExtra", "secondHalfExtraExtended", "current")) {
            time = new TimeEntity(getLong(cursor, "start"), getLong(cursor, "firstHalf"),
                    getLong(cursor, "firstHalfExtended"), getLong(cursor, "secondHalf"),
                    getLong(cursor, "secondHalfExtended"), getLong(cursor, "firstHalfExtra"),
                    getLong(cursor, "firstHalfExtraExtended"), getLong(cursor, "secondHalfExtra"),
                    getLong(cursor, "secondHalfExtraExtended"), getLong(cursor, "current"));
        }
        // Arguments follow the EventEntity constructor order, not the column order; an unknown
        // status text throws from parseMatchStatus.
        return new EventEntity(
                cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                cursor.getLong(cursor.getColumnIndexOrThrow("tournamentId")),
                parseMatchStatus(this, cursor.getString(cursor.getColumnIndexOrThrow("status"))),
                getString(cursor, "statusDescription"),
                getString(cursor, "finishType"),
                cursor.getLong(cursor.getColumnIndexOrThrow("homeTeamId")),
                cursor.getLong(cursor.getColumnIndexOrThrow("awayTeamId")),
                cursor.getLong(cursor.getColumnIndexOrThrow("plannedStartTimestamp")),
                time,
                readScore(cursor, "h_score_"),
                readScore(cursor, "a_score_"),
                getLong(cursor, "winner"),
                cursor.getInt(cursor.getColumnIndexOrThrow("canBet")) != 0);
    }

    /**
     * The prefix picks the side: h_score_ reads h_score_score, h_score_scorePenalties and
     * h_score_scoreAggregate. If all three are NULL the score is null; otherwise each NULL part
     * becomes a null Integer.
     */
    private static ScoreEntity readScore(Cursor cursor, String prefix) {
        if (allNull(cursor, prefix + "score", prefix + "scorePenalties", prefix + "scoreAggregate")) {
            return null;
        }
        return new ScoreEntity(getInt(cursor, prefix + "score"), getInt(cursor, prefix + "scorePenalties"),
                getInt(cursor, prefix + "scoreAggregate"));
    }

    /**
     * name is read without a null check, while shortName, flagUrl and country may come back null.
     */
    private static TeamEntity2 readTeam(Cursor cursor) {
        return new TeamEntity2(cursor.getString(cursor.getColumnIndexOrThrow("name")),
                getString(cursor, "shortName"),
                cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                getString(cursor, "flagUrl"),
                getString(cursor, "country"));
    }

    private static TournamentEntity readTournament(Cursor cursor) {
        return new TournamentEntity(cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                cursor.getString(cursor.getColumnIndexOrThrow("name")),
                getString(cursor, "season"),
                getString(cursor, "flagUrl"),
                getString(cursor, "logoUrl"),
                getString(cursor, "country"));
    }

    /**
     * Returns false at the first non-NULL column and true when there are no columns;
     * getColumnIndexOrThrow throws if a name is not in the result.
     */
    private static boolean allNull(Cursor cursor, String... columns) {
        for (String column : columns) {
            if (!cursor.isNull(cursor.getColumnIndexOrThrow(column))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like getLong and getInt below, this checks isNull first because Android leaves what a
     * cursor's getters return for NULL to the cursor implementation; the check keeps NULL apart
     * from 0 or an empty value.
     */
    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static Integer getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    /**
     * Example: last 7 gives 8; no stored order gives 0.
     */
    private static long nextOrder(Long last) {
        return last == null ? 0 : last + 1;
    }

    private void execute(String sql, Object... args) {
        // Through Room's transaction, so its invalidation tracker tells the observing flows.
        _db.runInTransaction(() -> _db.getOpenHelper().getWritableDatabase().execSQL(sql, args));
    }

    /**
     * False when the query returns no row; with SELECT EXISTS the single column is 1 or 0.
     */
    private boolean queryBoolean(String sql, Object... args) {
        Cursor cursor = _db.query(sql, args);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Zero when the query returns no row.
     */
    private long queryLong(String sql) {
        Cursor cursor = _db.query(sql, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private Long queryNullableLong(String sql) {
        // Null when there are no rows or the stored value is NULL.
        Cursor cursor = _db.query(sql, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
