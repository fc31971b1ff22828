package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;

import com.opera.android.apexfootball.db.FootballDatabase;
import com.opera.android.apexfootball.db.TeamSubscriptionType;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * Data access for football subscriptions to teams, tournaments and matches. Writes run either
 * inside TransactionRunner.withTransaction or through DaoCoroutines.execute. Reads return a
 * QueryFlow or deliver a single result through the continuation argument.
 */
public final class SubscriptionDao implements MatchesDao {
    public final BaseDatabase _db;
    public final SubscribedTeamWriter subscribedTeamWriter;
    public final SubscribedTournamentWriter subscribedTournamentWriter;
    public final SubscribedMatchWriter subscribedMatchWriter;
    public final TeamWriter teamWriter;
    public final SubscriptionUpdater subscriptionUpdater;
    public final TournamentWriter tournamentWriter;
    public final MatchWriter matchWriter;
    public final SubscriptionDeleter subscriptionDeleter;
    public final SubscribedTeamDeleter subscribedTeamDeleter;
    public final DeleteSubscribedMatchStatement subscribedTournamentDeleter;
    public final SubscribedMatchDeleter subscribedMatchDeleter;
    public final SubscribedMatchRemover subscribedMatchRemover;

    public final Object insertMatch(MatchEntity matchEntity, MatchUpdateContinuation continuation) {
        MatchTask task = new MatchTask(0, this, matchEntity);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object insertMatchesBatch(MatchEntity matchEntity, BaseContinuation continuation) {
        // SubscriptionTask also backs insertSubscribedMatches and insertTeams. Only the leading
        // int (0, 2, 1) tells those three operations apart, so each value must stay paired with
        // its method.
        SubscriptionTask task = new SubscriptionTask(0, this, matchEntity);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object insertSubscribedMatches(
            EventEntity matchEntity, DeleteMatchByIdContinuation continuation) {
        SubscriptionTask task = new SubscriptionTask(2, this, matchEntity);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object deleteMatch(long matchId, BaseContinuation continuation) {
        // IdTransactionTask is shared with deleteSubscribedTournament. The trailing int (0 here, 1
        // there) is the only difference between the two calls.
        IdTransactionTask task = new IdTransactionTask(this, matchId, 0);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object insertSubscribedTeams(
            EventEntity provider, TeamsSubscribeContinuation continuation) {
        InsertSubscribedTeamsTask task = new InsertSubscribedTeamsTask(this, provider);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Object unsubscribeTeam(long id, BaseContinuation continuation) {
        UnsubscribeTeamTask task = new UnsubscribeTeamTask(this, id);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Object insertSubscribedTournament(
            TournamentEntity2 tournamentEntity, BaseContinuation continuation) {
        InsertSubscribedTournamentTask task = new InsertSubscribedTournamentTask(this, tournamentEntity);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Object unsubscribeTournament(long id, BaseContinuation continuation) {
        TournamentIdTask task = new TournamentIdTask(this, id, 0);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final QueryFlow observeSubscribedTeams() {
        // Rows come back with the highest `order` first, which is the same value getLastTeamOrder
        // reports as the last order.
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(0,
                "SELECT * FROM `subscribed_team` JOIN `team` ON `subscribed_team`.id = `team`.id ORDER BY `order` DESC");
        // The flow re-emits when any listed table changes. Both the subscription table and the
        // joined table are listed, so edits to a team's details also refresh subscribers.
        String[] tables = {"subscribed_team", "team"};
        SubscribedTeamsQuery callable = new SubscribedTeamsQuery(this, query);
        return DaoCoroutines.createFlow(_db, true, tables, callable);
    }

    @Override
    public final QueryFlow observeSubscribedTournaments() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(0,
                "SELECT * FROM `subscribed_tournament` JOIN `tournament` ON `subscribed_tournament`.id = `tournament`.id ORDER BY `order` DESC");
        String[] tables = {"subscribed_tournament", "tournament"};
        SubscribedTournamentsQuery callable = new SubscribedTournamentsQuery(this, query);
        return DaoCoroutines.createFlow(_db, true, tables, callable);
    }

    @Override
    public final QueryFlow observeTeamSubscriptions() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null).acquire(0, "SELECT * FROM `subscribed_team`");
        String[] tables = {"subscribed_team"};
        TeamSubscriptionsQuery callable = new TeamSubscriptionsQuery(this, query);
        return DaoCoroutines.createFlow(_db, false, tables, callable);
    }

    @Override
    public final QueryFlow observeSubscribedMatchIds() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null).acquire(0, "SELECT id FROM `subscribed_match`");
        String[] tables = {"subscribed_match"};
        SubscribedMatchIdsQuery callable = new SubscribedMatchIdsQuery(this, query);
        return DaoCoroutines.createFlow(_db, true, tables, callable);
    }

    @Override
    public final QueryFlow observeSubscribedTournamentIds() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null).acquire(0, "SELECT id FROM `subscribed_tournament`");
        String[] tables = {"subscribed_tournament"};
        SubscribedTournamentIdsQuery callable = new SubscribedTournamentIdsQuery(this, query);
        return DaoCoroutines.createFlow(_db, false, tables, callable);
    }

    @Override
    public final QueryFlow observeSubscribedMatches() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(0, "SELECT * FROM `subscribed_match` JOIN `match` ON `subscribed_match`.id = `match`.id");
        // Tournament and team are listed even though the SQL joins only subscribed_match and
        // match. Edits to teams or tournaments therefore refresh this flow too.
        String[] tables = {"tournament", "team", "subscribed_match", "match"};
        SubscribedMatchesQuery callable = new SubscribedMatchesQuery(this, query);
        return DaoCoroutines.createFlow(_db, true, tables, callable);
    }

    @Override
    public final QueryFlow observeSubscribedMatchCount() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null).acquire(0, "SELECT count(*) FROM subscribed_match");
        String[] tables = {"subscribed_match"};
        SubscribedMatchCountQuery callable = new SubscribedMatchCountQuery(this, query);
        return DaoCoroutines.createFlow(_db, false, tables, callable);
    }

    @Override
    public final Object hasMatchesForTeam(long teamId, BaseContinuation continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        // The count passed to acquire must equal the number of ? placeholders, which is two here.
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(2, "SELECT EXISTS (SELECT * FROM `match` WHERE homeTeamId = ? or awayTeamId = ?)");
        // Both placeholders take the same teamId. Index 1 is bound here, and index 2 is bound by
        // bindLongAndSignal, which also returns the cancellation signal.
        query.bindLong(1, teamId);
        CancellationSignal signal = QueryBinder.bindLongAndSignal(query, 2, teamId);
        HasMatchesForTeamQuery callable = new HasMatchesForTeamQuery(this, query);
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    @Override
    public final Object hasMatchesInTournament(long tournamentId, BaseContinuation continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(1, "SELECT EXISTS (SELECT * FROM `match` WHERE tournamentId = ?)");
        CancellationSignal signal = QueryBinder.bindLongAndSignal(query, 1, tournamentId);
        HasMatchesInTournamentQuery callable = new HasMatchesInTournamentQuery(this, query);
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    @Override
    public final Object isTournamentSubscribed(
            long tournamentId, SubscriptionCheckContinuation continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(1, "SELECT EXISTS (SELECT * FROM `subscribed_tournament` WHERE id = ?)");
        CancellationSignal signal = QueryBinder.bindLongAndSignal(query, 1, tournamentId);
        IsTournamentSubscribedQuery callable = new IsTournamentSubscribedQuery(this, query);
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    @Override
    public final Object isTeamSubscribed(long teamId, SubscriptionCheckContinuation continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(1, "SELECT EXISTS (SELECT * FROM subscribed_team WHERE id = ?)");
        CancellationSignal signal = QueryBinder.bindLongAndSignal(query, 1, teamId);
        IsTeamSubscribedQuery callable = new IsTeamSubscribedQuery(this, query);
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    @Override
    public final Object hasFavouriteNationalTeam(CanSetFavouriteContinuation continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(0, "SELECT EXISTS (SELECT * FROM subscribed_team WHERE subscriptionType = 'FavouriteNational')");
        // There is nothing to bind, so the signal is created directly instead of through
        // QueryBinder.
        CancellationSignal signal = new CancellationSignal();
        HasFavouriteNationalTeamQuery callable = new HasFavouriteNationalTeamQuery(this, query);
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    @Override
    public final Object deleteSubscribedTeams(List impl, ListUpdateContinuation continuation) {
        IndexedListTask task = new IndexedListTask(1, this, impl);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object deleteSubscribedTeam(long id, BaseContinuation continuation) {
        DeleteSubscribedTeamTask task = new DeleteSubscribedTeamTask(this, id);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object deleteSubscribedMatch(long id, BaseContinuation continuation) {
        DeleteSubscribedMatchTask task = new DeleteSubscribedMatchTask(this, id);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Object subscribeTeam(
            TeamEntity2 team,
            TeamSubscriptionType subscriptionType,
            Long order,
            BaseContinuation continuation) {
        SubscribeTeamTask task = new SubscribeTeamTask(this, team, subscriptionType, order);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object updateTournamentSubscription(
            TournamentEntity2 tournament, Long order, BaseContinuation continuation) {
        UpdateTournamentSubscriptionTask task = new UpdateTournamentSubscriptionTask(this, tournament, order);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Long getLastTeamOrder() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(0, "SELECT `order` FROM `subscribed_team` ORDER BY `order` DESC LIMIT 1");
        BaseDatabase db = this._db;
        // This query runs synchronously, so the database checks that the caller is not on the main
        // thread before querying.
        db.assertNotMainThread();
        Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(db, query, false);
        try {
            // Returns null when there are no subscribed teams or the stored order is NULL.
            // Otherwise it returns the highest order; for example, orders 3, 7 and 5 give 7.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // Closing the cursor and releasing the pooled query happen in finally, so both occur
            // even if reading the row throws.
            cursor.close();
            query.release();
        }
    }

    public final Object findMatch(long matchId, DeleteMatchByIdContinuation continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        // `match` is an SQL keyword, so the table name must stay quoted. SQLite reads a
        // single-quoted name in this position as the table identifier.
        SqlQuery query = ((SqlQuery.Companion) null).acquire(1, "SELECT * FROM 'match' m WHERE m.id = ?");
        CancellationSignal signal = QueryBinder.bindLongAndSignal(query, 1, matchId);
        FindMatchQuery callable = new FindMatchQuery(this, query);
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    @Override
    public final Object hasFavouriteTeam(Continuation3<? super Boolean> continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(0, "SELECT EXISTS (SELECT * FROM subscribed_team WHERE subscriptionType = 'Favourite')");
        CancellationSignal signal = new CancellationSignal();
        Callable callable = new Callable() {
            @Override
            @NonNull
            public final Object call() {
                BaseDatabase db = SubscriptionDao.this._db;
                SqlQuery statement = query;
                Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(db, statement, false);
                try {
                    // EXISTS yields 0 or 1, and an empty cursor is treated as false.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                    statement.release();
                }
            }
        };
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    @Override
    public final Object countSubscribedTeams(TeamFavouritesTipContinuation continuation) {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null).acquire(0, "SELECT count(*) FROM subscribed_team");
        CancellationSignal signal = new CancellationSignal();
        SubscribedTeamCountQuery callable = new SubscribedTeamCountQuery(this, query);
        return DaoCoroutines.executeCancellable(_db, false, signal, callable, continuation);
    }

    public final Object insertTeamsArray(TeamEntity2[] teams, BaseContinuation continuation) {
        InsertTeamsArrayTask task = new InsertTeamsArrayTask(this, teams);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Long getLastTournamentOrder() {
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        SqlQuery query = ((SqlQuery.Companion) null)
                .acquire(0, "SELECT `order` FROM `subscribed_tournament` ORDER BY `order` DESC LIMIT 1");
        BaseDatabase db = this._db;
        db.assertNotMainThread();
        Cursor cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(db, query, false);
        try {
            // Same rule as getLastTeamOrder: null when there are no rows or the order is NULL,
            // otherwise the highest tournament order.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final Object deleteSubscribedTournament(long id, SubscriptionRemovalContinuation continuation) {
        IdTransactionTask task = new IdTransactionTask(this, id, 1);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    public final Object removeSubscribedTeams(
            long tournamentId, SubscriptionRemovalContinuation continuation) {
        RemoveSubscribedTeamsTask task = new RemoveSubscribedTeamsTask(this, tournamentId);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    public final Object removeSubscribedMatches(
            long tournamentId, UnsubscribeTeamContinuation continuation) {
        RemoveSubscribedMatchesTask task = new RemoveSubscribedMatchesTask(this, tournamentId);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    public final Object removeSubscribedTournaments(
            long tournamentId, TournamentRemovalContinuation continuation) {
        RemoveSubscribedTournamentsTask task = new RemoveSubscribedTournamentsTask(this, tournamentId);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    public final Object replaceSubscribedMatches(
            EventEntity provider, SubscriptionCheckContinuation continuation) {
        ReplaceSubscribedMatchesTask task = new ReplaceSubscribedMatchesTask(this, provider);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Object updateTeamSubscriptions(
            TeamSubscriptionsUpdate provider, MatchUpdateContinuation continuation) {
        UpdateTeamSubscriptionsTask task = new UpdateTeamSubscriptionsTask(this, provider);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Object insertTeams(List entities, ListUpdateContinuation continuation) {
        SubscriptionTask task = new SubscriptionTask(1, this, entities);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object updateMatches(MatchesUpdate provider, MatchesUpdateContinuation continuation) {
        UpdateMatchesTask task = new UpdateMatchesTask(this, provider);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @Override
    public final Object insertTournaments(List entities, ListUpdateContinuation continuation) {
        ListSubscriptionTask task = new ListSubscriptionTask(0, this, entities);
        return TransactionRunner.withTransaction(_db, task, continuation);
    }

    @Override
    public final Object updateTournaments(
            SubscribedTeamEntity subscribedTeam, TournamentsUpdateContinuation continuation) {
        UpdateTournamentsTask task = new UpdateTournamentsTask(this, subscribedTeam);
        return DaoCoroutines.execute(_db, task, continuation);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @NonNull
    public static EventState parseMatchStatus(SubscriptionDao dao, @NonNull String value) {
        // Matching is exact and case-sensitive. Any other text, including an empty string, throws,
        // so a new EventState needs its own case here before it is stored.
        switch (value) {
            case "NotStarted":
                return EventState.NotStarted;
            case "Cancelled":
                return EventState.Cancelled;
            case "Finished":
                return EventState.Finished;
            case "InProgress":
                return EventState.InProgress;
            case "Interrupted":
                return EventState.Interrupted;
            case "Deleted":
                return EventState.Deleted;
        }
        throw new IllegalArgumentException(
                "Can't convert value to enum, unknown value: " + value);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @NonNull
    public static TeamSubscriptionType parseTeamSubscriptionType(SubscriptionDao dao, @NonNull String value) {
        // The accepted strings are the same ones the favourite queries compare against in SQL.
        // Unknown text throws IllegalArgumentException.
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

    public final void loadTeams(@NonNull LongMap<TeamEntity2> longMap) {
        final StringBuilder builder;
        int length;
        final Cursor cursor;
        final int idColumn;
        // An empty map returns at once, so no query with an empty IN list is ever built.
        if (longMap.isEmpty()) {
            return;
        }
        // Too many keys for one query: load them in chunks.
        if (longMap.size() > 999) {
            NetworkUtils.fetchInChunks(longMap, false, new TeamRelationLoader(this, 0));
            return;
        }
        builder = SqlBuilder.create("SELECT `id`,`name`,`shortName`,`flagUrl`,`country` FROM `team` WHERE `id` IN (");
        length = longMap.size();
        // One placeholder is added per key, so 3 keys give "IN (?,?,?)". The acquire count below
        // must equal this length.
        CompatUtils2.appendPlaceholders(length, builder);
        builder.append(")");
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        final SqlQuery query = ((SqlQuery.Companion) null).acquire(length, builder.toString());
        // Bind indices are 1-based, so i runs from 1 to n while j walks map positions 0 to n-1.
        int i = 1;
        for (int j = 0; j < longMap.size(); ++j) {
            query.bindLong(i, longMap.keyAt(j));
            ++i;
        }
        cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(this._db, query, false);
        try {
            idColumn = CursorColumns.getColumnIndex(cursor, "id");
            // If the result has no id column, the loop is skipped and the map is left as it was.
            if (idColumn != -1) {
                while (cursor.moveToNext()) {
                    final long key = cursor.getLong(idColumn);
                    // Rows whose id is not a key are ignored. Keys with no matching row keep
                    // whatever value they already held.
                    if (!longMap.containsKey(key)) {
                        continue;
                    }
                    // Column positions follow the SELECT list: 0 id, 1 name, 2 shortName, 3
                    // flagUrl, 4 country. Every column except id and name becomes null when the
                    // stored value is NULL.
                    longMap.put(key, new TeamEntity2(cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.getLong(0), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    public final void loadTournaments(@NonNull final LongMap<TournamentEntity2> longMap) {
        final StringBuilder builder;
        int length;
        final Cursor cursor;
        final int idColumn;
        if (longMap.isEmpty()) {
            return;
        }
        // Too many keys for one query: load them in chunks.
        if (longMap.size() > 999) {
            // Same 999-parameter limit as loadTeams, so larger maps are loaded in chunks.
            NetworkUtils.fetchInChunks(longMap, false,
                    new TournamentRelationLoader(this));
            return;
        }
        builder = SqlBuilder.create("SELECT `id`,`name`,`season`,`flagUrl`,`logoUrl`,`country` FROM `tournament` WHERE `id` IN (");
        length = longMap.size();
        CompatUtils2.appendPlaceholders(length, builder);
        builder.append(")");
        TreeMap<Integer, SqlQuery> pool = SqlQuery.queryPool;
        final SqlQuery query = ((SqlQuery.Companion) null).acquire(length, builder.toString());
        int i = 1;
        for (int j = 0; j < longMap.size(); ++j) {
            query.bindLong(i, longMap.keyAt(j));
            ++i;
        }
        cursor = RoomDatabaseUtilsKt.queryWithWindowCopy(this._db, query, false);
        try {
            idColumn = CursorColumns.getColumnIndex(cursor, "id");
            if (idColumn != -1) {
                while (cursor.moveToNext()) {
                    final long key = cursor.getLong(idColumn);
                    if (!longMap.containsKey(key)) {
                        continue;
                    }
                    // Column positions follow the SELECT list: 0 id, 1 name, 2 season, 3 flagUrl,
                    // 4 logoUrl, 5 country. Only id and name are read without a NULL check.
                    longMap.put(key, new TournamentEntity2(cursor.getLong(0), cursor.getString(1), cursor.isNull(2) ? null : cursor.getString(2), cursor.isNull(3) ? null : cursor.getString(3), cursor.isNull(4) ? null : cursor.getString(4), cursor.isNull(5) ? null : cursor.getString(5)));
                }
            }
        } finally {
            cursor.close();
        }
    }

    /**
     * Statement helpers are built once here and kept in final fields, so every call reuses the
     * same instances.
     */
    public SubscriptionDao(@NonNull final FootballDatabase database) {
        this._db = database;
        this.subscribedTeamWriter = new SubscribedTeamWriter(this, database);
        this.subscribedTournamentWriter = new SubscribedTournamentWriter(database, 1);
        this.subscribedMatchWriter = new SubscribedMatchWriter(database, 1);
        this.teamWriter = new TeamWriter(database, 1);
        this.subscriptionUpdater = new SubscriptionUpdater(this, database);
        this.tournamentWriter = new TournamentWriter(database, 1);
        this.matchWriter = new MatchWriter(database, 0);
        new MatchRowWriter(database, 0);
        this.subscriptionDeleter = new SubscriptionDeleter(database);
        this.subscribedTeamDeleter = new SubscribedTeamDeleter(database);
        this.subscribedTournamentDeleter = new DeleteSubscribedMatchStatement(database);
        this.subscribedMatchDeleter = new SubscribedMatchDeleter(database);
        this.subscribedMatchRemover = new SubscribedMatchRemover(database);
    }
}
