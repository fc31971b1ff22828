/*
 * Runs raw SQL against the team table through CoroutinesRoom.execute, with the read outside a
 * transaction and the two writes inside one. Nullable columns are read and bound as SQL NULL.
 */
package unnamed

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery

/**
 * Room implementation of PageCacheDao over the oscore database's `team` table
 * (id, name, short_name, flag_url, country).
 */
class PageCacheDaoImpl(private val db: RoomDatabase) : PageCacheDao {

    suspend fun findTeamById(teamId: Long): TeamEntity2? {
        // The query is released only after its cursor has been read and closed.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM `team` WHERE `id` = ?", 1)
        query.bindLong(1, teamId)
        return CoroutinesRoom.execute(db, false, null) {
            db.query(query).use { c ->
                if (!c.moveToFirst()) {
                    null
                } else {
                    // Turns SQL NULL into null; name and id are read directly as required values.
                    fun text(column: String) = c.getColumnIndexOrThrow(column).let { if (c.isNull(it)) null else c.getString(it) }
                    TeamEntity2(
                        name = c.getString(c.getColumnIndexOrThrow("name")),
                        shortName = text("short_name"),
                        id = c.getLong(c.getColumnIndexOrThrow("id")),
                        flagUrl = text("flag_url"),
                        country = text("country"),
                    )
                }
            }.also { query.release() }
        }
    }

    override suspend fun updateTeam(teamId: Long, name: String, logoUrl: String?) {
        CoroutinesRoom.execute(db, true) {
            db.compileStatement("UPDATE `team` SET `name` = ?, `flag_url` = ? WHERE `id` = ?").use { statement ->
                statement.bindString(1, name)
                // Bind positions follow the placeholders: 1 name, 2 flag_url, 3 id.
                if (logoUrl == null) statement.bindNull(2) else statement.bindString(2, logoUrl)
                statement.bindLong(3, teamId)
                // An id with no row changes nothing and raises no error.
                statement.executeUpdateDelete()
            }
        }
    }

    override suspend fun insertTeam(team: TeamEntity2) {
        CoroutinesRoom.execute(db, true) {
            // OR ABORT makes inserting an existing id fail with a constraint error instead of
            // replacing the row.
            db.compileStatement(
                "INSERT OR ABORT INTO `team` (`id`,`name`,`short_name`,`flag_url`,`country`) VALUES (?,?,?,?,?)"
            ).use { statement ->
                statement.bindLong(1, team.id)
                statement.bindString(2, team.name)
                // bindString returns Unit, so the elvis branch runs only when the field itself is
                // null.
                team.shortName?.let { statement.bindString(3, it) } ?: statement.bindNull(3)
                team.flagUrl?.let { statement.bindString(4, it) } ?: statement.bindNull(4)
                team.country?.let { statement.bindString(5, it) } ?: statement.bindNull(5)
                statement.executeInsert()
            }
        }
    }
}
