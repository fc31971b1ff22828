/*
 * Room data access for tournament standings, teams and tournaments in an OscoreDatabase. Writes go
 * through insertion and upsertion adapters and shared statements held as fields, and each runs in
 * a transaction via CoroutinesRoom or withTransaction. A shared statement is acquired, bound and
 * then released in a finally block so it can be reused. observeSchedule returns a Flow that
 * queries again whenever the tournament, team or tournament_standing table changes. Each run reads
 * the standing rows first and then loads their teams in batches through loadTeamsByIds. Team and
 * tournament lookups by id are single suspend reads that return null when no row matches.
 */
package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query as roomQuery
import androidx.room.util.recursiveFetchLongSparseArray
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.opera.android.apexfootball.model.Team as TeamModel
import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import unnamed.TeamEntity2 as Team

class FootballDao(database: OscoreDatabase) : EventScheduleStore {
    val db: RoomDatabase = database
    val insertionAdapter = object : EntityInsertionAdapter<TournamentStandingEntity>(database) {
        // INSERT OR ABORT makes a duplicate key fail the statement with a constraint error.
        // nullif(?, 0) stores NULL rather than 0 when an entity's id is 0.
        override fun createQuery() =
            "INSERT OR ABORT INTO `tournament_standing` (`id`,`tournament_id`,`team_id`,`rank`,`played`,`wins`,`draws`,`defeats`,`goals_for`,`goals_against`,`points`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
        override fun bind(statement: SupportSQLiteStatement, entity: TournamentStandingEntity) {
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.tournamentId)
            statement.bindLong(3, entity.teamId)
            // The eight counters fill slots 4 to 11 in column order: rank goes to 4, played to 5
            // and points to 11. Each Int is widened to Long for binding.
            listOf(entity.rank, entity.played, entity.wins, entity.draws, entity.defeats, entity.goalsFor, entity.goalsAgainst, entity.points)
                .forEachIndexed { i, value -> statement.bindLong(4 + i, value.toLong()) }
        }
    }
    /**
     * Shared statement reused across calls: update acquires it, binds name, short name and id, and
     * releases it in finally.
     */
    val updateStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "UPDATE `team` SET `name` = ?, `short_name` = ? WHERE `id` = ?"
    }
    /**
     * Shared statement used by deleteByTournament. It removes every standing row of one
     * tournament.
     */
    val deleteStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery() = "DELETE FROM `tournament_standing` WHERE `tournament_id` = ?"
    }
    /**
     * Room's upsertion adapter tries the insert first. When that hits a unique-key conflict, it
     * runs the update adapter on the same entity instead.
     */
    val teamUpsertionAdapter: EntityUpsertionAdapter<Team> = EntityUpsertionAdapter(
        object : EntityInsertionAdapter<Team>(database) {
            override fun createQuery() =
                "INSERT INTO `team` (`id`,`name`,`short_name`,`flag_url`,`country`) VALUES (?,?,?,?,?)"
            override fun bind(statement: SupportSQLiteStatement, entity: Team) = bindTeam(statement, entity)
        },
        object : EntityDeletionOrUpdateAdapter<Team>(database) {
            override fun createQuery() =
                "UPDATE `team` SET `id` = ?,`name` = ?,`short_name` = ?,`flag_url` = ?,`country` = ? WHERE `id` = ?"
            // Slots 1 to 5 take the new values in the same order as the insert. Slot 6 binds the
            // id again for the WHERE clause, so the row keeps its key.
            override fun bind(statement: SupportSQLiteStatement, entity: Team) {
                bindTeam(statement, entity)
                statement.bindLong(6, entity.id)
            }
        })
    /**
     * The team refresh, updateTeam and insertTeam calls are passed on to this helper on the same
     * database.
     */
    private val pageCache = PageCacheDaoImpl(database)

    /**
     * Binds the five team columns at positions 1 to 5, in the order both team statements list
     * them. A null short name, flag URL or country is stored as SQL NULL.
     */
    private fun bindTeam(statement: SupportSQLiteStatement, team: Team) {
        statement.bindLong(1, team.id)
        statement.bindString(2, team.name)
        team.shortName?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
        team.flagUrl?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
        team.country?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
    }

    override suspend fun refresh(team: TeamModel) {
        // A table's team updates only the stored team's name and flag (the standings give no short name or country).
        db.withTransaction { pageCache.upsert(Team2(team.name, team.flag, team.id)) }
    }

    /**
     * Calls deleteByTournament, so this removes every standing row of the tournament and returns
     * Unit.
     */
    override suspend fun loadSchedule(tournamentId: Long): Any = deleteByTournament(tournamentId)

    suspend fun deleteByTournament(tournamentId: Long) {
        // Runs inside a transaction. Releasing in finally returns the shared statement for reuse
        // even when the delete throws.
        CoroutinesRoom.execute(db, true, Callable { deleteStatement.acquire().let { statement ->
            statement.bindLong(1, tournamentId)
            try { statement.executeUpdateDelete() } finally { deleteStatement.release(statement) }
        } })
    }

    suspend fun update(teamId: Long, name: String, shortName: String?) {
        CoroutinesRoom.execute(db, true, Callable { updateStatement.acquire().let { statement ->
            statement.bindString(1, name)
            // A null shortName binds NULL, so the stored short name is cleared rather than kept.
            shortName?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
            statement.bindLong(3, teamId)
            try { statement.executeUpdateDelete() } finally { updateStatement.release(statement) }
        } })
    }

    override suspend fun updateTeam(teamId: Long, name: String, logoUrl: String?) = pageCache.updateTeam(teamId, name, logoUrl)

    override suspend fun insertTeam(team: Team) = pageCache.insertTeam(team)

    /**
     * Builds one query per call, with a placeholder for each team in the given schedule. Only
     * standings of those teams in this tournament are read, ordered by rank.
     */
    override fun observeSchedule(tournamentId: Long, schedule: List<TournamentStanding>): Flow<List<TournamentStanding>> {
        val teamIds = schedule.map { it.team.id }
        val builder = newStringBuilder().append(
            "\n        SELECT * FROM tournament_standing\n        WHERE tournament_id = ? AND team_id IN ("
        )
        val size = teamIds.size
        appendPlaceholders(builder, size)
        // For three team ids the SQL ends in team_id IN (?,?,?) and needs 4 arguments: the
        // tournament id in slot 1 and the team ids in slots 2 to 4.
        val sql = builder.append(")").append("\n").append("        ORDER BY tournament_standing.rank").append("\n").append("        ").toString()
        val query = RoomSQLiteQuery.acquire(sql, size + 1)
        query.bindLong(1, tournamentId)
        var index = 2
        for (teamId in teamIds) {
            query.bindLong(index, teamId)
            index++
        }
        // A change to any of these three tables makes the flow run the callable again and emit a
        // fresh list.
        val tables = arrayOf("tournament", "team", "tournament_standing")
        return CoroutinesRoom.createFlow(db, true, tables, Callable {
            // Reading the standings and then their teams in one transaction keeps the two reads
            // consistent with each other.
            db.runInTransaction(Callable {
                val cursor = roomQuery(db, query, false)
                try {
                    val rows = ArrayList<TournamentStandingEntity>()
                    val teams = LongSparseArray<Team?>()
                    while (cursor.moveToNext()) {
                        fun int(column: String) = cursor.getInt(getColumnIndexOrThrow(cursor, column))
                        val teamId = cursor.getLong(getColumnIndexOrThrow(cursor, "team_id"))
                        // Only the key is recorded here, and repeated team ids collapse into one
                        // entry. loadTeamsByIds fills in the values after the cursor loop.
                        teams.put(teamId, null)
                        // tournamentId comes from the argument rather than from the row; the query
                        // filters on it, so the two agree.
                        rows.add(TournamentStandingEntity(cursor.getLong(getColumnIndexOrThrow(cursor, "id")),
                            tournamentId, teamId, int("rank"), int("played"), int("wins"), int("draws"), int("defeats"),
                            int("goals_for"), int("goals_against"), int("points")))
                    }
                    // Sets each collected key to its team row and leaves null where no team row
                    // exists.
                    loadTeamsByIds(teams)
                    // A standing whose team row is gone is skipped, as the foreign key cascade would have removed it.
                    rows.mapNotNull { row ->
                        teams.get(row.teamId)?.let { team ->
                            TournamentStanding(TeamMapper.toTeam(team, true), row.rank, row.played, row.wins, row.draws,
                                row.defeats, row.goalsFor, row.goalsAgainst, row.points)
                        }
                    }
                } finally {
                    cursor.close()
                }
            })
        })
    }

    /**
     * Runs replaceSchedule inside a suspending transaction, so its writes commit together or not
     * at all.
     */
    suspend fun replaceStandings(tournamentId: Long, standings: List<TournamentStanding>) {
        db.withTransaction { replaceSchedule(tournamentId, standings) }
    }

    /**
     * If the upsert throws, endTransaction runs before setTransactionSuccessful has been called,
     * so the change is rolled back.
     */
    suspend fun insert(team: Team) {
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
        CoroutinesRoom.execute(db, true, callable)
    }

    /**
     * Inserts the whole list in one transaction. A duplicate id raises a constraint error and the
     * transaction is rolled back, so none of the list stays stored.
     */
    override suspend fun saveSchedule(downloadTasks: List<TournamentStandingEntity>): Any =
        CoroutinesRoom.execute(db, true, Callable { insertionAdapter.insert(downloadTasks) })

    /**
     * Fills the given map in place: each key is a team id, and afterwards it maps to the loaded
     * team, or stays null when no row matches. An empty map returns at once. Above 999 keys the
     * work is split so each IN list binds at most 999 values: 2500 keys run as 999, 999 and 502.
     */
    fun loadTeamsByIds(teams: LongSparseArray<Team?>) {
        if (teams.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch them in chunks.
        if (teams.size() > 999) {
            recursiveFetchLongSparseArray(teams, false) { loadTeamsByIds(it) }
            return
        }
        val builder = newStringBuilder().append(
            "SELECT `id`,`name`,`short_name`,`flag_url`,`country` FROM `team` WHERE `id` IN ("
        )
        val count = teams.size()
        appendPlaceholders(builder, count)
        val sql = builder.append(")").toString()
        val query = RoomSQLiteQuery.acquire(sql, count)
        var index = 1
        for (i in 0 until teams.size()) {
            query.bindLong(index, teams.keyAt(i))
            index++
        }
        val cursor: Cursor = roomQuery(db, query, false)
        try {
            // Without an id column no row can be matched, so every entry stays null.
            val idIndex = getColumnIndex(cursor, "id")
            if (idIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idIndex)
                if (teams.containsKey(key)) {
                    // Columns are read by position, which relies on the SELECT order id, name,
                    // short_name, flag_url, country.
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

    /**
     * Same batched in-place fill as loadTeamsByIds, here for tournament entities keyed by
     * tournament id.
     */
    fun loadTournamentsByIds(tournaments: LongSparseArray<TournamentEntity?>) {
        if (tournaments.isEmpty()) {
            return
        }
        // Too many keys for one statement: fetch them in chunks.
        if (tournaments.size() > 999) {
            recursiveFetchLongSparseArray(tournaments, false) { loadTournamentsByIds(it) }
            return
        }
        val builder = newStringBuilder().append(
            "SELECT `id`,`name`,`logo_url`,`country`,`stage_id`,`season` FROM `tournament` WHERE `id` IN ("
        )
        val count = tournaments.size()
        appendPlaceholders(builder, count)
        val sql = builder.append(")").toString()
        val query = RoomSQLiteQuery.acquire(sql, count)
        var index = 1
        for (i in 0 until tournaments.size()) {
            query.bindLong(index, tournaments.keyAt(i))
            index++
        }
        val cursor: Cursor = roomQuery(db, query, false)
        try {
            val idIndex = getColumnIndex(cursor, "id")
            if (idIndex == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(idIndex)
                if (tournaments.containsKey(key)) {
                    val id = cursor.getLong(0)
                    val name = cursor.getString(1)
                    val logoUrl = cursor.getString(2)
                    val country = cursor.getString(3)
                    val stageId = cursor.getLong(4)
                    val season = if (cursor.isNull(5)) null else cursor.getString(5)
                    // flag_url is not among the selected columns, so flagUrl is always null here.
                    tournaments.put(key, TournamentEntity(id = id, name = name, season = season, flagUrl = null, logoUrl = logoUrl, country = country))
                    stageId.javaClass
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * A single suspend read, not a stream: it returns the team with this id, or null if no row
     * exists. The cancellation signal lets coroutine cancellation abort the running query. use
     * closes the cursor, and the query is released afterwards.
     */
    suspend fun observeTeamById(teamId: Long): Team? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM team WHERE id = ?", 1)
        query.bindLong(1, teamId)
        val signal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(db, false, signal, Callable {
            roomQuery(db, query, false, signal).use { c ->
                fun text(column: String) = getColumnIndexOrThrow(c, column).let { if (c.isNull(it)) null else c.getString(it) }
                // The local text helper turns a SQL NULL in short_name, flag_url or country into a
                // Kotlin null.
                if (!c.moveToFirst()) null else Team(c.getString(getColumnIndexOrThrow(c, "name")), text("short_name"),
                    c.getLong(getColumnIndexOrThrow(c, "id")), text("flag_url"), text("country"))
            }.also { query.release() }
        })
    }

    override suspend fun observeTournamentById(tournamentId: Long): TournamentEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM tournament WHERE id = ?", 1)
        query.bindLong(1, tournamentId)
        val signal: CancellationSignal? = createCancellationSignal()
        return CoroutinesRoom.execute(db, false, signal, Callable {
            roomQuery(db, query, false, signal).use { c ->
                fun text(column: String) = getColumnIndexOrThrow(c, column).let { if (c.isNull(it)) null else c.getString(it) }
                // Same single read for a tournament, with flagUrl always set to null.
                if (!c.moveToFirst()) null else TournamentEntity(id = c.getLong(getColumnIndexOrThrow(c, "id")),
                    name = c.getString(getColumnIndexOrThrow(c, "name")), season = text("season"), flagUrl = null,
                    logoUrl = text("logo_url"), country = text("country"))
            }.also { query.release() }
        })
    }
}
