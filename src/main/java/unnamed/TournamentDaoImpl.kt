/*
 * Writes match poll options to the match_poll_option table inside one Room transaction, reusing a
 * single compiled INSERT OR REPLACE statement for every option.
 */
package unnamed

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** The Room implementation of the oscore database's match poll option DAO. */
class TournamentDaoImpl(private val database: RoomDatabase) : MatchPollOptionRepository {

    override suspend fun upsertOptions(options: List<MatchPollOption>) = database.withTransaction {
        // A zero id becomes NULL, so SQLite assigns the next id to a new option.
        database.compileStatement(
            "INSERT OR REPLACE INTO `match_poll_option` (`id`,`poll_id`,`position`,`title`,`icon_url`," +
                "`proportion`,`show_icon_from_client`,`selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"
        ).use { statement ->
            for (option in options) {
                // An id of 0 turns into NULL through nullif, so the row gets a new id. Any other
                // id replaces an existing row that has the same id.
                statement.bindLong(1, option.id)
                statement.bindLong(2, option.pollId)
                statement.bindLong(3, option.position.toLong())
                statement.bindString(4, option.title)
                val iconUrl = option.iconUrl
                if (iconUrl == null) statement.bindNull(5) else statement.bindString(5, iconUrl)
                statement.bindDouble(6, option.proportion.toDouble())
                statement.bindLong(7, if (option.showIconFromClient) 1L else 0L)
                statement.bindLong(8, if (option.selected) 1L else 0L)
                statement.executeInsert()
                // Clearing after each insert means no bound value carries over to the next option.
                // The statement is closed by use once the loop ends.
                statement.clearBindings()
            }
        }
    }
}
