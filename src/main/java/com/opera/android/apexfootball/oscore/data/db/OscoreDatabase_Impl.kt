/*
 * Keeps the app's local football data in SQLite through the androidx Room library: matches, teams,
 * tournaments, match events and stats, standings, and match polls with their options.
 * createOpenHelper sets up a RoomOpenHelper whose delegate, at schema version 5, creates, drops,
 * opens and checks eight tables. The delegate's onOpen turns on foreign key enforcement and starts
 * the invalidation tracker, which watches the same eight table names, so the CASCADE clauses in
 * the schema act and observers see changes. clearAllTables empties all eight tables in one
 * transaction, then checkpoints the write-ahead log and compacts the file when it can. The DAO
 * getters create their implementation on first use with double-checked locking on the database
 * object, so racing first calls on one getter still store one instance in its field.
 */
package com.opera.android.apexfootball.oscore.data.db

import unnamed.MatchDao
import unnamed.EventScheduleStore
import unnamed.FootballDao
import unnamed.MatchPollOptionRepository
import unnamed.OscoreMatchDao
import unnamed.OscoreMatchStatDao
import androidx.room.DatabaseConfiguration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import unnamed.MatchPollDao
import unnamed.MigrationFrom1To2
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.Delegate
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.InvalidationTracker
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import unnamed.TournamentDaoImpl

/**
 * Supplies the hooks that the OscoreDatabase base class calls while it is built and opened:
 * createOpenHelper, createInvalidationTracker, the auto-migration and type-converter lists, and
 * the abstract DAO properties.
 */
class OscoreDatabase_Impl : OscoreDatabase() {
    @Volatile
    @JvmField
    var _countryDao: MatchDao? = null

    /**
     * Cache behind teamDao. It holds a MatchPollDao once teamDao has been read, and is null before
     * that.
     */
    @Volatile
    @JvmField
    var _teamDao: OscoreMatchStatDao? = null

    /**
     * Cache behind tournamentDao. It holds a TournamentDaoImpl after the first read.
     */
    @Volatile
    @JvmField
    var _tournamentDao: MatchPollOptionRepository? = null

    /**
     * Cache behind subscriptionDao. It holds a FootballDao after the first read.
     */
    @Volatile
    @JvmField
    var _subscriptionDao: EventScheduleStore? = null

    /**
     * Cache behind matchDao. This field is separate from _countryDao, so the two getters fill
     * their own fields.
     */
    @Volatile
    @JvmField
    var _matchDao: MatchDao? = null

    /**
     * Deletes every row but keeps the tables, indices and room_master_table, so the schema check
     * in onValidateSchema still passes on the next open.
     */
    override fun clearAllTables() {
        // Room throws here if this runs on the main thread and main-thread queries were not
        // allowed when the database was built. Call it from a background thread.
        super.assertNotMainThread()
        // Uses the writable connection from the open helper that createOpenHelper built. Opening
        // it may run onCreate, a migration or onOpen first.
        val db = super.openHelper.writableDatabase
        try {
            // Starts the transaction through the database object instead of through db, so Room's
            // own transaction handling, including the invalidation tracker, is involved.
            super.beginTransaction()
            // Postpones foreign key checks until commit. Tables can then be emptied in any order,
            // for example match before its parents team and tournament, without a check failing
            // partway. By commit every table is empty, so no violation is left.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // With foreign_keys on, as onOpen sets it, deleting match rows cascades to match_poll
            // and then to match_poll_option. Those later DELETEs may find those tables already
            // empty.
            db.execSQL("DELETE FROM `match`")
            db.execSQL("DELETE FROM `team`")
            db.execSQL("DELETE FROM `tournament`")
            // oscoreMatchEvent and oscoreMatchStat have no foreign keys, so nothing cascades into
            // them. Only these explicit DELETEs clear them.
            db.execSQL("DELETE FROM `oscoreMatchEvent`")
            db.execSQL("DELETE FROM `oscoreMatchStat`")
            db.execSQL("DELETE FROM `tournament_standing`")
            db.execSQL("DELETE FROM `match_poll`")
            db.execSQL("DELETE FROM `match_poll_option`")
            // Reached only when all eight DELETEs succeed. If one throws, this is skipped and
            // endTransaction rolls back, so every table keeps its rows.
            super.setTransactionSuccessful()
        } finally {
            // In finally, so the transaction is always closed. It commits if
            // setTransactionSuccessful ran and rolls back otherwise.
            super.endTransaction()
            // A FULL checkpoint copies the write-ahead log back into the main database file. The
            // returned cursor is closed at once because only the side effect matters. This also
            // runs after a rollback.
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, which is why it comes after endTransaction.
            // While an outer transaction is still open it is skipped, leaving only the checkpoint above.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    /**
     * The base class uses this tracker to tell observers which tables changed. Every table created
     * in createAllTables must be named here, or observed queries on a missing table are not
     * refreshed after writes.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty, with capacity 0, because the schema has no FTS tables that need
        // shadow-table mapping and no views that would map to underlying tables.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        // The eight names are passed as varargs in the same order as createAllTables and
        // clearAllTables. The tracker matches them to the SQL names, so they must keep the exact
        // spelling, such as oscoreMatchEvent.
        return InvalidationTracker(
            this, shadowTablesMap, viewTables, "match", "team", "tournament", "oscoreMatchEvent",
            "oscoreMatchStat", "tournament_standing", "match_poll", "match_poll_option"
        )
    }

    /**
     * RoomOpenHelper sits between the SQLite open helper and this delegate. It decides on each
     * open whether to create the tables, migrate or do a destructive reset, and then checks the
     * schema.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The third argument is the identity hash that RoomOpenHelper compares with the stored row
        // in room_master_table. The fourth is a legacy hash accepted as an alternative when the
        // stored value does not match.
        val openCallback = RoomOpenHelper(
            config,
            object : Delegate(5) {
                // Runs on a fresh file, and after dropAllTables during a destructive reset. match
                // is created before team and tournament. SQLite accepts foreign keys that name
                // tables not yet created and only checks them when rows change.
                override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Each foreign key uses ON UPDATE CASCADE and ON DELETE CASCADE. Deleting a
                    // team deletes every match where it is home, away or winner. Deleting a
                    // tournament deletes its matches.
                    db.execSQL(
                        "CREATE TABLE IF NOT EXISTS `match` (`id` INTEGER NOT NULL, `live_details` INTEGER NOT NULL, `name` TEXT NOT NULL, `finish_type` TEXT, `venue_name` TEXT, `venue_spectators` INTEGER, `referee_name` TEXT, `home_team_id` INTEGER NOT NULL, `home_score` INTEGER, `home_score_penalties` INTEGER, `home_aggregate_score` INTEGER, `away_team_id` INTEGER NOT NULL, `away_score` INTEGER, `away_score_penalties` INTEGER, `away_aggregate_score` INTEGER, `winner_team_id` INTEGER, `status` TEXT NOT NULL, `status_description` TEXT NOT NULL, `status_description_en` TEXT NOT NULL, `tournament_id` INTEGER NOT NULL, `planned_start_timestamp` INTEGER NOT NULL, `current_minutes` INTEGER NOT NULL, `current_extended_time` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`home_team_id`) REFERENCES `team`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`away_team_id`) REFERENCES `team`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`winner_team_id`) REFERENCES `team`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`tournament_id`) REFERENCES `tournament`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"
                    )
                    // Each foreign key column on match gets its own index. Cascades from team or
                    // tournament, and lookups by those ids, can then find child rows without
                    // scanning the whole match table.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_match_home_team_id` ON `match` (`home_team_id`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_match_away_team_id` ON `match` (`away_team_id`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_match_winner_team_id` ON `match` (`winner_team_id`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_match_tournament_id` ON `match` (`tournament_id`)")
                    // team and tournament are parent tables only. They reference nothing, and
                    // their integer id is the primary key.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `team` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `short_name` TEXT, `flag_url` TEXT, `country` TEXT, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `tournament` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `logo_url` TEXT NOT NULL, `country` TEXT NOT NULL, `stage_id` INTEGER NOT NULL, `season` TEXT, PRIMARY KEY(`id`))")
                    // The primary key is the triple (matchId, eventElapsed, sortOrder). Two events
                    // with the same match and elapsed value need different sortOrder values to
                    // coexist. There is no foreign key to match, so deleting a match leaves its
                    // events in place.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `oscoreMatchEvent` (`matchId` INTEGER NOT NULL, `sortOrder` INTEGER NOT NULL, `eventElapsed` INTEGER NOT NULL, `awayTeamScore` INTEGER NOT NULL, `awayTeamPenalties` INTEGER NOT NULL, `awayTeamEventType` TEXT, `awayTeamPlayerNames` TEXT NOT NULL, `homeTeamScore` INTEGER NOT NULL, `homeTeamPenalties` INTEGER NOT NULL, `homeTeamEventType` TEXT, `homeTeamPlayerNames` TEXT NOT NULL, PRIMARY KEY(`matchId`, `eventElapsed`, `sortOrder`))")
                    // id is an AUTOINCREMENT key, so SQLite assigns ids when a row is inserted
                    // without one and does not reuse them after deletes. Like the events table,
                    // this table has no foreign key to match.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `oscoreMatchStat` (`matchId` INTEGER NOT NULL, `type` TEXT NOT NULL, `typeDescription` TEXT NOT NULL, `typeDescriptionEn` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `homeTeam_value` REAL, `homeTeam_text` TEXT NOT NULL, `awayTeam_value` REAL, `awayTeam_text` TEXT NOT NULL)")
                    // Standings hang off both tournament and team through cascading keys. Deleting
                    // either parent row removes the matching standing rows, and changing a parent
                    // id rewrites tournament_id or team_id here.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `tournament_standing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tournament_id` INTEGER NOT NULL, `team_id` INTEGER NOT NULL, `rank` INTEGER NOT NULL, `played` INTEGER NOT NULL, `wins` INTEGER NOT NULL, `draws` INTEGER NOT NULL, `defeats` INTEGER NOT NULL, `goals_for` INTEGER NOT NULL, `goals_against` INTEGER NOT NULL, `points` INTEGER NOT NULL, FOREIGN KEY(`tournament_id`) REFERENCES `tournament`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`team_id`) REFERENCES `team`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_tournament_standing_tournament_id` ON `tournament_standing` (`tournament_id`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_tournament_standing_team_id` ON `tournament_standing` (`team_id`)")
                    // match_poll cascades from match, and match_poll_option cascades from
                    // match_poll. Deleting one match row therefore removes its polls and then each
                    // poll's options, a chain of two cascades.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `match_poll` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `match_id` INTEGER NOT NULL, `rule_id` INTEGER NOT NULL, `votes` INTEGER NOT NULL, `closed` INTEGER NOT NULL, `title` TEXT, FOREIGN KEY(`match_id`) REFERENCES `match`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_match_poll_match_id` ON `match_poll` (`match_id`)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `match_poll_option` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poll_id` INTEGER NOT NULL, `position` INTEGER NOT NULL, `title` TEXT NOT NULL, `icon_url` TEXT, `proportion` REAL NOT NULL, `show_icon_from_client` INTEGER NOT NULL, `selected` INTEGER NOT NULL, FOREIGN KEY(`poll_id`) REFERENCES `match_poll`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_match_poll_option_poll_id` ON `match_poll_option` (`poll_id`)")
                    // The identity hash written here must equal the one passed to
                    // RoomOpenHelper below. Changing one without the other leaves the stored
                    // hash disagreeing with the expected one.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // The fixed id 42 together with INSERT OR REPLACE keeps a single row in
                    // room_master_table. Running this again overwrites the hash instead of adding
                    // a row.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2fffb6fabeac0330cc10e707e7f3d9da')")
                }

                // Used for a destructive reset. All eight tables are dropped with IF EXISTS, so a
                // partly created file does not make this fail. Every registered callback is then
                // told through onDestructiveMigration.
                override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `match`")
                    db.execSQL("DROP TABLE IF EXISTS `team`")
                    db.execSQL("DROP TABLE IF EXISTS `tournament`")
                    db.execSQL("DROP TABLE IF EXISTS `oscoreMatchEvent`")
                    db.execSQL("DROP TABLE IF EXISTS `oscoreMatchStat`")
                    db.execSQL("DROP TABLE IF EXISTS `tournament_standing`")
                    db.execSQL("DROP TABLE IF EXISTS `match_poll`")
                    db.execSQL("DROP TABLE IF EXISTS `match_poll_option`")
                    // Reads mCallbacks once into a local. It is null when no callbacks were added
                    // to the database builder, and the loop is then skipped.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        // The size is read once before the loop. Callbacks run in list order, by
                        // index, each receiving the same connection.
                        var _size = _callbacks.size
                        var _i = 0
                        while (_i < _size) {
                            _callbacks[_i].onDestructiveMigration(db)
                            _i++
                        }
                    }
                }

                // Runs after createAllTables on a brand new file. It only passes the event on to
                // each registered callback in order.
                override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        var _i = 0
                        while (_i < _size) {
                            _callbacks[_i].onCreate(db)
                            _i++
                        }
                    }
                }

                // Runs on every open, after any creation or migration has finished and the schema
                // check has passed.
                override fun onOpen(db: SupportSQLiteDatabase) {
                    // Stores the connection first, so the base class and the DAOs use this open
                    // database during the steps that follow.
                    mDatabase = db
                    db.execSQL("PRAGMA foreign_keys = ON")
                    // Sets up the tracker's bookkeeping on this connection before user callbacks
                    // run, so writes made in those callbacks are already tracked.
                    internalInitInvalidationTracker(db)
                    // User onOpen callbacks run last, so they see foreign keys on and the tracker
                    // ready.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        val _size = _callbacks.size
                        var _i = 0
                        while (_i < _size) {
                            _callbacks[_i].onOpen(db)
                            _i++
                        }
                    }
                }

                // Called before migrations run. dropFtsSyncTriggers removes the triggers Room uses
                // to keep FTS content in sync, so migrations can change tables without those
                // triggers firing.
                override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // Compares each table's expected shape with what the file holds, one table at a
                // time in creation order. It returns on the first mismatch and puts both shapes in
                // the message. ValidationResult(true, null) is reached only when all eight tables
                // match.
                override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
                    // A capacity of 23 equals the number of columns in match. In each Column, true
                    // marks a NOT NULL column. The position after it is nonzero only for key columns.
                    val _columnsMatch = HashMap<String, Column>(23)
                    // The constructor arguments are name, SQL type, NOT NULL flag, primary key
                    // position, default value and origin. null means no DEFAULT clause is
                    // expected. The final 1 marks that the column comes from the entity
                    // definition.
                    _columnsMatch.put(
                        "id",
                        Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsMatch.put(
                        "live_details",
                        Column("live_details", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "name",
                        Column("name", "TEXT", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "finish_type",
                        Column("finish_type", "TEXT", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "venue_name",
                        Column("venue_name", "TEXT", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "venue_spectators",
                        Column("venue_spectators", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "referee_name",
                        Column("referee_name", "TEXT", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "home_team_id",
                        Column("home_team_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "home_score",
                        Column("home_score", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "home_score_penalties",
                        Column("home_score_penalties", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "home_aggregate_score",
                        Column("home_aggregate_score", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "away_team_id",
                        Column("away_team_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "away_score",
                        Column("away_score", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "away_score_penalties",
                        Column("away_score_penalties", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "away_aggregate_score",
                        Column("away_aggregate_score", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "winner_team_id",
                        Column("winner_team_id", "INTEGER", false, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "status",
                        Column("status", "TEXT", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "status_description",
                        Column("status_description", "TEXT", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "status_description_en",
                        Column("status_description_en", "TEXT", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "tournament_id",
                        Column("tournament_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "planned_start_timestamp",
                        Column("planned_start_timestamp", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "current_minutes",
                        Column("current_minutes", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatch.put(
                        "current_extended_time",
                        Column("current_extended_time", "INTEGER", false, 0, null, 1)
                    )
                    // The foreign keys are a set, so TableInfo.equals ignores their order. Each
                    // ForeignKey lists the referenced table, the ON DELETE action, the ON UPDATE
                    // action, the child columns and the parent columns.
                    val _foreignKeysMatch = HashSet<ForeignKey>(4)
                    _foreignKeysMatch.add(
                        ForeignKey(
                            "team",
                            "CASCADE",
                            "CASCADE",
                            listOf("home_team_id"),
                            listOf("id")
                        )
                    )
                    _foreignKeysMatch.add(
                        ForeignKey(
                            "team",
                            "CASCADE",
                            "CASCADE",
                            listOf("away_team_id"),
                            listOf("id")
                        )
                    )
                    _foreignKeysMatch.add(
                        ForeignKey(
                            "team",
                            "CASCADE",
                            "CASCADE",
                            listOf("winner_team_id"),
                            listOf("id")
                        )
                    )
                    // The fourth key, tournament_id to tournament.id, is the only one of match's
                    // keys that does not point at team. Capacity 4 above matches the four keys
                    // added.
                    _foreignKeysMatch.add(
                        ForeignKey(
                            "tournament",
                            "CASCADE",
                            "CASCADE",
                            listOf("tournament_id"),
                            listOf("id")
                        )
                    )
                    // Each Index gives its name, a uniqueness flag that is false for all four, the
                    // indexed columns and a sort order per column. The names must equal those in
                    // the CREATE INDEX statements, or the check fails.
                    val _indicesMatch = HashSet<Index>(4)
                    _indicesMatch.add(
                        Index(
                            "index_match_home_team_id",
                            false,
                            listOf("home_team_id"),
                            listOf("ASC")
                        )
                    )
                    _indicesMatch.add(
                        Index(
                            "index_match_away_team_id",
                            false,
                            listOf("away_team_id"),
                            listOf("ASC")
                        )
                    )
                    _indicesMatch.add(
                        Index(
                            "index_match_winner_team_id",
                            false,
                            listOf("winner_team_id"),
                            listOf("ASC")
                        )
                    )
                    _indicesMatch.add(
                        Index(
                            "index_match_tournament_id",
                            false,
                            listOf("tournament_id"),
                            listOf("ASC")
                        )
                    )
                    // This is the expected shape, built only from the maps and sets above. Nothing
                    // is read from the file yet.
                    val _infoMatch =
                        TableInfo("match", _columnsMatch, _foreignKeysMatch, _indicesMatch)
                    val _existingMatch =
                        TableInfo.read(db, "match")
                    // On any difference in columns, keys or indices, returns false with both
                    // shapes printed. RoomOpenHelper turns a false result into an error that
                    // carries this text, and the open fails.
                    if (!_infoMatch.equals(_existingMatch)) {
                        return ValidationResult(
                            false,
                            "match(com.opera.android.apexfootball.oscore.data.db.entity.MatchEntity).\n" +
                                    " Expected:\n" + _infoMatch + "\n" +
                                    " Found:\n" + _existingMatch
                        )
                    }
                    // team has five columns and no foreign keys or indices, so both sets are
                    // empty. A foreign key or index added to the file would make the shapes
                    // differ.
                    val _columnsTeam = HashMap<String, Column>(5)
                    _columnsTeam.put(
                        "id",
                        Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsTeam.put(
                        "name",
                        Column("name", "TEXT", true, 0, null, 1)
                    )
                    _columnsTeam.put(
                        "short_name",
                        Column("short_name", "TEXT", false, 0, null, 1)
                    )
                    _columnsTeam.put(
                        "flag_url",
                        Column("flag_url", "TEXT", false, 0, null, 1)
                    )
                    _columnsTeam.put(
                        "country",
                        Column("country", "TEXT", false, 0, null, 1)
                    )
                    val _foreignKeysTeam = HashSet<ForeignKey>(0)
                    val _indicesTeam = HashSet<Index>(0)
                    val _infoTeam =
                        TableInfo("team", _columnsTeam, _foreignKeysTeam, _indicesTeam)
                    val _existingTeam =
                        TableInfo.read(db, "team")
                    if (!_infoTeam.equals(_existingTeam)) {
                        return ValidationResult(
                            false,
                            "team(com.opera.android.apexfootball.oscore.data.db.entity.TeamEntity).\n" +
                                    " Expected:\n" + _infoTeam + "\n" +
                                    " Found:\n" + _existingTeam
                        )
                    }
                    // tournament has six columns, with season the only nullable one. It also has
                    // no keys or indices, so its sets are empty as well.
                    val _columnsTournament = HashMap<String, Column>(6)
                    _columnsTournament.put(
                        "id",
                        Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsTournament.put(
                        "name",
                        Column("name", "TEXT", true, 0, null, 1)
                    )
                    _columnsTournament.put(
                        "logo_url",
                        Column("logo_url", "TEXT", true, 0, null, 1)
                    )
                    _columnsTournament.put(
                        "country",
                        Column("country", "TEXT", true, 0, null, 1)
                    )
                    _columnsTournament.put(
                        "stage_id",
                        Column("stage_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournament.put(
                        "season",
                        Column("season", "TEXT", false, 0, null, 1)
                    )
                    val _foreignKeysTournament = HashSet<ForeignKey>(0)
                    val _indicesTournament = HashSet<Index>(0)
                    val _infoTournament = TableInfo(
                        "tournament",
                        _columnsTournament,
                        _foreignKeysTournament,
                        _indicesTournament
                    )
                    val _existingTournament =
                        TableInfo.read(db, "tournament")
                    if (!_infoTournament.equals(_existingTournament)) {
                        return ValidationResult(
                            false,
                            "tournament(com.opera.android.apexfootball.oscore.data.db.entity.TournamentEntity).\n" +
                                    " Expected:\n" + _infoTournament + "\n" +
                                    " Found:\n" + _existingTournament
                        )
                    }
                    // Eleven columns, matching the CREATE statement for oscoreMatchEvent.
                    val _columnsOscoreMatchEvent = HashMap<String, Column>(11)
                    _columnsOscoreMatchEvent.put(
                        "matchId",
                        Column("matchId", "INTEGER", true, 1, null, 1)
                    )
                    // Key positions follow the PRIMARY KEY clause, not the order of the puts.
                    // matchId is 1, eventElapsed is 2 and sortOrder is 3. Swapping 2 and 3 would
                    // no longer match the file's composite key.
                    _columnsOscoreMatchEvent.put(
                        "sortOrder",
                        Column("sortOrder", "INTEGER", true, 3, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "eventElapsed",
                        Column("eventElapsed", "INTEGER", true, 2, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "awayTeamScore",
                        Column("awayTeamScore", "INTEGER", true, 0, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "awayTeamPenalties",
                        Column("awayTeamPenalties", "INTEGER", true, 0, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "awayTeamEventType",
                        Column("awayTeamEventType", "TEXT", false, 0, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "awayTeamPlayerNames",
                        Column("awayTeamPlayerNames", "TEXT", true, 0, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "homeTeamScore",
                        Column("homeTeamScore", "INTEGER", true, 0, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "homeTeamPenalties",
                        Column("homeTeamPenalties", "INTEGER", true, 0, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "homeTeamEventType",
                        Column("homeTeamEventType", "TEXT", false, 0, null, 1)
                    )
                    _columnsOscoreMatchEvent.put(
                        "homeTeamPlayerNames",
                        Column("homeTeamPlayerNames", "TEXT", true, 0, null, 1)
                    )
                    val _foreignKeysOscoreMatchEvent = HashSet<ForeignKey>(0)
                    val _indicesOscoreMatchEvent = HashSet<Index>(0)
                    val _infoOscoreMatchEvent = TableInfo(
                        "oscoreMatchEvent",
                        _columnsOscoreMatchEvent,
                        _foreignKeysOscoreMatchEvent,
                        _indicesOscoreMatchEvent
                    )
                    val _existingOscoreMatchEvent =
                        TableInfo.read(db, "oscoreMatchEvent")
                    // Same early return as the earlier tables. A mismatch here means the three
                    // tables before it already matched.
                    if (!_infoOscoreMatchEvent.equals(_existingOscoreMatchEvent)) {
                        return ValidationResult(
                            false,
                            "oscoreMatchEvent(com.opera.android.apexfootball.oscore.data.db.entity.OscoreMatchEventEntity).\n" +
                                    " Expected:\n" + _infoOscoreMatchEvent + "\n" +
                                    " Found:\n" + _existingOscoreMatchEvent
                        )
                    }
                    // Nine columns. matchId is NOT NULL but is not a key column and has no foreign
                    // key here.
                    val _columnsOscoreMatchStat = HashMap<String, Column>(9)
                    _columnsOscoreMatchStat.put(
                        "matchId",
                        Column("matchId", "INTEGER", true, 0, null, 1)
                    )
                    _columnsOscoreMatchStat.put(
                        "type",
                        Column("type", "TEXT", true, 0, null, 1)
                    )
                    _columnsOscoreMatchStat.put(
                        "typeDescription",
                        Column("typeDescription", "TEXT", true, 0, null, 1)
                    )
                    _columnsOscoreMatchStat.put(
                        "typeDescriptionEn",
                        Column("typeDescriptionEn", "TEXT", true, 0, null, 1)
                    )
                    // id is listed fifth but is the only key column, so its key position is 1. The
                    // position counts places within the primary key, not within the table.
                    _columnsOscoreMatchStat.put(
                        "id",
                        Column("id", "INTEGER", true, 1, null, 1)
                    )
                    // The two _value columns are nullable REAL, while the paired _text columns are
                    // NOT NULL TEXT. A row can therefore carry text with no number, but never a
                    // number with no text.
                    _columnsOscoreMatchStat.put(
                        "homeTeam_value",
                        Column("homeTeam_value", "REAL", false, 0, null, 1)
                    )
                    _columnsOscoreMatchStat.put(
                        "homeTeam_text",
                        Column("homeTeam_text", "TEXT", true, 0, null, 1)
                    )
                    _columnsOscoreMatchStat.put(
                        "awayTeam_value",
                        Column("awayTeam_value", "REAL", false, 0, null, 1)
                    )
                    _columnsOscoreMatchStat.put(
                        "awayTeam_text",
                        Column("awayTeam_text", "TEXT", true, 0, null, 1)
                    )
                    val _foreignKeysOscoreMatchStat = HashSet<ForeignKey>(0)
                    val _indicesOscoreMatchStat = HashSet<Index>(0)
                    val _infoOscoreMatchStat = TableInfo(
                        "oscoreMatchStat",
                        _columnsOscoreMatchStat,
                        _foreignKeysOscoreMatchStat,
                        _indicesOscoreMatchStat
                    )
                    val _existingOscoreMatchStat =
                        TableInfo.read(db, "oscoreMatchStat")
                    if (!_infoOscoreMatchStat.equals(_existingOscoreMatchStat)) {
                        return ValidationResult(
                            false,
                            "oscoreMatchStat(com.opera.android.apexfootball.oscore.data.db.entity.OscoreMatchStatEntity).\n" +
                                    " Expected:\n" + _infoOscoreMatchStat + "\n" +
                                    " Found:\n" + _existingOscoreMatchStat
                        )
                    }
                    // Eleven columns. Only id is a key column, and the rest are NOT NULL integers.
                    val _columnsTournamentStanding = HashMap<String, Column>(11)
                    _columnsTournamentStanding.put(
                        "id",
                        Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "tournament_id",
                        Column("tournament_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "team_id",
                        Column("team_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "rank",
                        Column("rank", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "played",
                        Column("played", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "wins",
                        Column("wins", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "draws",
                        Column("draws", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "defeats",
                        Column("defeats", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "goals_for",
                        Column("goals_for", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "goals_against",
                        Column("goals_against", "INTEGER", true, 0, null, 1)
                    )
                    _columnsTournamentStanding.put(
                        "points",
                        Column("points", "INTEGER", true, 0, null, 1)
                    )
                    // Two cascading keys, to tournament and to team, mirroring the CREATE
                    // statement. Each has its own index below.
                    val _foreignKeysTournamentStanding = HashSet<ForeignKey>(2)
                    _foreignKeysTournamentStanding.add(
                        ForeignKey(
                            "tournament",
                            "CASCADE",
                            "CASCADE",
                            listOf("tournament_id"),
                            listOf("id")
                        )
                    )
                    _foreignKeysTournamentStanding.add(
                        ForeignKey(
                            "team",
                            "CASCADE",
                            "CASCADE",
                            listOf("team_id"),
                            listOf("id")
                        )
                    )
                    val _indicesTournamentStanding = HashSet<Index>(2)
                    _indicesTournamentStanding.add(
                        Index(
                            "index_tournament_standing_tournament_id",
                            false,
                            listOf("tournament_id"),
                            listOf("ASC")
                        )
                    )
                    _indicesTournamentStanding.add(
                        Index(
                            "index_tournament_standing_team_id",
                            false,
                            listOf("team_id"),
                            listOf("ASC")
                        )
                    )
                    val _infoTournamentStanding = TableInfo(
                        "tournament_standing",
                        _columnsTournamentStanding,
                        _foreignKeysTournamentStanding,
                        _indicesTournamentStanding
                    )
                    val _existingTournamentStanding =
                        TableInfo.read(db, "tournament_standing")
                    if (!_infoTournamentStanding.equals(_existingTournamentStanding)) {
                        return ValidationResult(
                            false,
                            "tournament_standing(com.opera.android.apexfootball.oscore.data.db.entity.TournamentStanding).\n" +
                                    " Expected:\n" + _infoTournamentStanding + "\n" +
                                    " Found:\n" + _existingTournamentStanding
                        )
                    }
                    // Six columns. Only title is nullable.
                    val _columnsMatchPoll = HashMap<String, Column>(6)
                    _columnsMatchPoll.put(
                        "id",
                        Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsMatchPoll.put(
                        "match_id",
                        Column("match_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatchPoll.put(
                        "rule_id",
                        Column("rule_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatchPoll.put(
                        "votes",
                        Column("votes", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatchPoll.put(
                        "closed",
                        Column("closed", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatchPoll.put(
                        "title",
                        Column("title", "TEXT", false, 0, null, 1)
                    )
                    // The single key points at match with both actions CASCADE, which is the first
                    // link in the match to poll to option chain.
                    val _foreignKeysMatchPoll = HashSet<ForeignKey>(1)
                    _foreignKeysMatchPoll.add(
                        ForeignKey(
                            "match",
                            "CASCADE",
                            "CASCADE",
                            listOf("match_id"),
                            listOf("id")
                        )
                    )
                    val _indicesMatchPoll = HashSet<Index>(1)
                    _indicesMatchPoll.add(
                        Index(
                            "index_match_poll_match_id",
                            false,
                            listOf("match_id"),
                            listOf("ASC")
                        )
                    )
                    val _infoMatchPoll = TableInfo(
                        "match_poll",
                        _columnsMatchPoll,
                        _foreignKeysMatchPoll,
                        _indicesMatchPoll
                    )
                    val _existingMatchPoll =
                        TableInfo.read(db, "match_poll")
                    if (!_infoMatchPoll.equals(_existingMatchPoll)) {
                        return ValidationResult(
                            false,
                            "match_poll(com.opera.android.apexfootball.oscore.data.db.entity.MatchPollEntity).\n" +
                                    " Expected:\n" + _infoMatchPoll + "\n" +
                                    " Found:\n" + _existingMatchPoll
                        )
                    }
                    // Eight columns. icon_url is the only nullable one, and proportion is NOT NULL
                    // REAL.
                    val _columnsMatchPollOption = HashMap<String, Column>(8)
                    _columnsMatchPollOption.put(
                        "id",
                        Column("id", "INTEGER", true, 1, null, 1)
                    )
                    _columnsMatchPollOption.put(
                        "poll_id",
                        Column("poll_id", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatchPollOption.put(
                        "position",
                        Column("position", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatchPollOption.put(
                        "title",
                        Column("title", "TEXT", true, 0, null, 1)
                    )
                    _columnsMatchPollOption.put(
                        "icon_url",
                        Column("icon_url", "TEXT", false, 0, null, 1)
                    )
                    _columnsMatchPollOption.put(
                        "proportion",
                        Column("proportion", "REAL", true, 0, null, 1)
                    )
                    _columnsMatchPollOption.put(
                        "show_icon_from_client",
                        Column("show_icon_from_client", "INTEGER", true, 0, null, 1)
                    )
                    _columnsMatchPollOption.put(
                        "selected",
                        Column("selected", "INTEGER", true, 0, null, 1)
                    )
                    // The key points at match_poll.id, the second link in the cascade chain that
                    // starts at match.
                    val _foreignKeysMatchPollOption = HashSet<ForeignKey>(1)
                    _foreignKeysMatchPollOption.add(
                        ForeignKey(
                            "match_poll",
                            "CASCADE",
                            "CASCADE",
                            listOf("poll_id"),
                            listOf("id")
                        )
                    )
                    val _indicesMatchPollOption = HashSet<Index>(1)
                    _indicesMatchPollOption.add(
                        Index(
                            "index_match_poll_option_poll_id",
                            false,
                            listOf("poll_id"),
                            listOf("ASC")
                        )
                    )
                    val _infoMatchPollOption = TableInfo(
                        "match_poll_option",
                        _columnsMatchPollOption,
                        _foreignKeysMatchPollOption,
                        _indicesMatchPollOption
                    )
                    val _existingMatchPollOption =
                        TableInfo.read(db, "match_poll_option")
                    // This is the last of the eight table checks. Adding a table to
                    // createAllTables also needs a matching block like this, or its shape is never
                    // checked.
                    if (!_infoMatchPollOption.equals(_existingMatchPollOption)) {
                        return ValidationResult(
                            false,
                            "match_poll_option(com.opera.android.apexfootball.oscore.data.db.entity.MatchPollOptionEntity).\n" +
                                    " Expected:\n" + _infoMatchPollOption + "\n" +
                                    " Found:\n" + _existingMatchPollOption
                        )
                    }
                    return ValidationResult(true, null)
                }
            },
            "2fffb6fabeac0330cc10e707e7f3d9da",
            "7d21b81e4409077adf2f70dbe3659a60"
        )
        // Gets the context from the Room configuration for the SQLite open helper.
        val context = config.context
        // A null config.name gives an in-memory database. The two false flags turn off the
        // no-backup directory and turn off data loss on recovery.
        val configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, openCallback, false, false)
        // The factory supplied in the Room configuration builds the actual helper and wraps
        // openCallback around it.
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    /**
     * Returns a new list on each call with a single entry, the step from version 1 to 2. The spec
     * map is not read, because no AutoMigrationSpec is required.
     */
    override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = ArrayList<Migration>()
        _autoMigrations.add(MigrationFrom1To2(1, 2))
        return _autoMigrations
    }

    /**
     * An empty set tells the base class that no AutoMigrationSpec instances must be supplied
     * through the builder.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _specsSet = HashSet<Class<out AutoMigrationSpec>>()
        return _specsSet
    }

    /**
     * Maps each DAO interface to the type converter classes it needs. Every list is empty, so no
     * converter has to be registered with the builder for these DAOs.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(MatchDao::class.java, emptyList())
        _typeConvertersMap.put(MatchDao::class.java, emptyList())
        _typeConvertersMap.put(EventScheduleStore::class.java, emptyList())
        _typeConvertersMap.put(OscoreMatchStatDao::class.java, emptyList())
        _typeConvertersMap.put(MatchPollOptionRepository::class.java, emptyList())
        return _typeConvertersMap
    }

    /**
     * Lazily creates an OscoreMatchDao the first time it is read and returns the same object
     * afterwards.
     */
    override val countryDao: MatchDao
        get() {
            // Fast path without a lock. Once _countryDao is set, every later call returns here.
            _countryDao?.let { return it }
            // Locks on the database object itself. First calls to any of the five getters
            // therefore wait on the same lock.
            synchronized(this) {
                // Checks again under the lock, so a thread that waited returns the instance stored
                // by the thread that got the lock first instead of making a second one.
                return _countryDao ?: OscoreMatchDao(this).also { _countryDao = it }
            }
        }

    /**
     * Same double-checked creation as countryDao, so at most one poll DAO exists per database
     * object.
     */
    override val teamDao: OscoreMatchStatDao
        get() {
            _teamDao?.let { return it }
            synchronized(this) {
                // The object created is a MatchPollDao, handed out through the OscoreMatchStatDao
                // type.
                return _teamDao ?: MatchPollDao(this).also { _teamDao = it }
            }
        }

    /**
     * Same double-checked creation as countryDao, so at most one TournamentDaoImpl exists per
     * database object.
     */
    override val tournamentDao: MatchPollOptionRepository
        get() {
            _tournamentDao?.let { return it }
            synchronized(this) {
                // The object created is a TournamentDaoImpl, handed out through the
                // MatchPollOptionRepository type.
                return _tournamentDao ?: TournamentDaoImpl(this).also { _tournamentDao = it }
            }
        }

    /**
     * Same double-checked creation as countryDao, so at most one standings DAO exists per database
     * object.
     */
    override val subscriptionDao: EventScheduleStore
        get() {
            _subscriptionDao?.let { return it }
            synchronized(this) {
                // The object created is a FootballDao, handed out through the EventScheduleStore
                // type.
                return _subscriptionDao ?: FootballDao(this).also { _subscriptionDao = it }
            }
        }

    /**
     * Same double-checked creation as countryDao, so at most one OscoreMatchDao exists per
     * database object.
     */
    override val matchDao: MatchDao
        get() {
            _matchDao?.let { return it }
            synchronized(this) {
                // This stores into _matchDao, not _countryDao. After both getters have been read,
                // each has created its own OscoreMatchDao.
                return _matchDao ?: OscoreMatchDao(this).also { _matchDao = it }
            }
        }
}
