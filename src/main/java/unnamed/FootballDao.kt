package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase
import java.util.concurrent.Callable

/**
 * Room DAO for the tournament, team and standing tables; writes go through the given database.
 */
class FootballDao(database: OscoreDatabase) : EventScheduleStore {
    val db: RoomDatabase = database
    val insertionAdapter = ScheduleInsertionAdapter(database, 1)
    val updateStatement = ScheduleUpdateStatement(database)
    val deleteStatement = ScheduleDeleteStatement(database)
    val teamUpsertionAdapter: EntityUpsertionAdapter<Team> =
        EntityUpsertionAdapter(TeamInsertionAdapter(database, 1), TeamUpdateAdapter(database, 0))

    override suspend fun refresh(data: EventScheduleData) {
        db.withTransaction(ScheduleTransactionBlock(1, this, data))
    }

    override suspend fun deleteByTournament(tournamentId: Long) {
        CoroutinesRoom.j(db, ResetTournamentCallable(this, tournamentId))
    }

    override suspend fun update(teamId: Long, name: String, shortName: String?) {
        CoroutinesRoom.j(db, UpdateTeamCallable(this, name, shortName, teamId))
    }

    override fun observeSchedule(tournamentId: Long, teamIds: List<Long>): Flow<List<TournamentStanding>> {
        val builder = QueryStrings.startBuilder(
            "\n        SELECT * FROM tournament_standing\n        WHERE tournament_id = ? AND team_id IN ("
        )
        // Parameter 1 is the tournament id, so team ids bind from index 2. For example, three team
        // ids give four bound values.
        val size = teamIds.size
        StringUtil.appendPlaceholders(builder, size)
        val sql = BuilderStrings.appendAndBuild(
            builder.append(")").append("\n").append("        ORDER BY tournament_standing.rank"),
            "\n",
            "        "
        )
        val query = RoomSQLiteQuery.acquire(sql, size + 1)
        query.bindLong(1, tournamentId)
        var index = 2
        for (teamId in teamIds) {
            query.bindLong(index, teamId)
            index++
        }
        // The flow re-runs the query when any of these tables change, not only
        // tournament_standing.
        val tables = arrayOf("tournament", "team", "tournament_standing")
        return CoroutinesRoom.createFlow(db, true, tables, StandingsQueryCallable(this, query))
    }

    override suspend fun replaceStandings(tournamentId: Long, standings: List<TournamentStanding>) {
        db.withTransaction(StandingsTransactionBlock(this, tournamentId, standings, 1))
    }

    override suspend fun insert(team: Team) {
        // The upsert runs in its own transaction; endTransaction in finally rolls back unless
        // setTransactionSuccessful was reached, so a failed upsert leaves no partial write.
        val callable = Callable {
            db.beginTransaction()
            try {
                teamUpsertionAdapter.upsert(team)
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
            }
        }
        CoroutinesRoom.j(db, callable)
    }

    override suspend fun saveSchedule(list: List<Tournament>) {
        CoroutinesRoom.j(db, InsertTournamentsCallable(this, list))
    }

    fun loadTeamsByIds(teams: LongMap<Team>) {
        if (teams.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch them in chunks.
        if (teams.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(teams, false, TeamFetchBlock(this, 3))
            return
        }
        val builder = QueryStrings.startBuilder(
            "SELECT `id`,`name`,`short_name`,`flag_url`,`country` FROM `team` WHERE `id` IN ("
        )
        val count = teams.size()
        StringUtil.appendPlaceholders(builder, count)
        val sql = builder.append(")").toString()
        val query = RoomSQLiteQuery.acquire(sql, count)
        // SQLite parameters are 1-based, so the key at position i binds at index i + 1.
        var index = 1
        for (i in 0 until teams.size()) {
            query.bindLong(index, teams.keyAt(i))
            index++
        }
        val cursor: Cursor = DBUtil.query(db, query, false)
        try {
            val idIndex = CursorUtil.getColumnIndex(cursor, "id")
            // Without an id column no row can be matched to a key, so the map is left unchanged.
            if (idIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idIndex)
                // Only requested keys are filled. Keys with no matching row keep their old value.
                if (teams.containsKey(key)) {
                    // Columns are read by position in the SELECT order above, so reordering that
                    // list breaks these reads.
                    val id = cursor.getLong(0)
                    val name = cursor.getString(1)
                    val shortName = if (cursor.isNull(2)) null else cursor.getString(2)
                    val flagUrl = if (cursor.isNull(3)) null else cursor.getString(3)
                    val country = if (cursor.isNull(4)) null else cursor.getString(4)
                    teams.put(key, Team(name, shortName, id, flagUrl, country))
                }
            }
        } finally {
            cursor.close()
        }
    }

    fun loadTournamentsByIds(tournaments: LongMap<Tournament>) {
        if (tournaments.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch them in chunks.
        if (tournaments.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(tournaments, false, TournamentFetchBlock(this))
            return
        }
        val builder = QueryStrings.startBuilder(
            "SELECT `id`,`name`,`logo_url`,`country`,`stage_id`,`season` FROM `tournament` WHERE `id` IN ("
        )
        val count = tournaments.size()
        StringUtil.appendPlaceholders(builder, count)
        val sql = builder.append(")").toString()
        val query = RoomSQLiteQuery.acquire(sql, count)
        var index = 1
        for (i in 0 until tournaments.size()) {
            query.bindLong(index, tournaments.keyAt(i))
            index++
        }
        val cursor: Cursor = DBUtil.query(db, query, false)
        try {
            val idIndex = CursorUtil.getColumnIndex(cursor, "id")
            if (idIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idIndex)
                if (tournaments.containsKey(key)) {
                    // Positions follow the SELECT column order above; only season is null-checked.
                    val id = cursor.getLong(0)
                    val name = cursor.getString(1)
                    val logoUrl = cursor.getString(2)
                    val country = cursor.getString(3)
                    val stageId = cursor.getLong(4)
                    val season = if (cursor.isNull(5)) null else cursor.getString(5)
                    tournaments.put(key, Tournament(id, name, logoUrl, country, stageId, season))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * The cancellation signal lets a cancelled coroutine abort the running query.
     */
    suspend fun observeTeamById(teamId: Long): Team? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM team WHERE id = ?", 1)
        val signal: CancellationSignal = QuerySignals.bindLongWithSignal(query, 1, teamId)
        return CoroutinesRoom.execute(db, false, signal, TeamQueryCallable(this, query))
    }

    suspend fun observeTournamentById(tournamentId: Long): Tournament? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM tournament WHERE id = ?", 1)
        val signal: CancellationSignal = QuerySignals.bindLongWithSignal(query, 1, tournamentId)
        return CoroutinesRoom.execute(db, false, signal, TournamentQueryCallable(this, query))
    }
}
