/*
 * Sets up a SQLite database of seven tables (matches, teams, tournaments, three subscription
 * tables and bets) through Room at schema version 5. createOpenHelper builds a RoomOpenHelper and
 * passes it as the callback of the helper made by the configured factory. Its delegate creates,
 * drops, opens and checks the tables when the file is opened. getAutoMigrations supplies one step
 * for each version from 1 up to 5, which Room runs in order on an older file before
 * onValidateSchema compares every table with its expected shape. Each DAO is made on first request
 * and then reused. The invalidation tracker and clearAllTables each name the same seven tables, so
 * a new table has to be added to each list.
 */
package com.opera.android.apexfootball.db

import java.util.Collections
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import unnamed.BetDaoImpl
import unnamed.BetsDao
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import unnamed.MatchCanBetMigration
import unnamed.MatchesDao
import unnamed.Migration1To2
import unnamed.Migration4To5
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import unnamed.SubscriptionDao
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers

@Suppress("KotlinRedundantDiagnosticSuppress", "ClassName", "LocalVariableName")
internal class FootballDatabase_Impl : FootballDatabase() {
  /**
   * Built at most once, on the first subscriptionDao() call; Kotlin's default lazy is
   * synchronized, so two threads asking at the same moment still share one SubscriptionDao bound
   * to this database.
   */
  private val _subscriptionDao: Lazy<MatchesDao> = lazy {
    SubscriptionDao(this)
  }

  /**
   * Same pattern for the bet DAO: one BetDaoImpl per database instance, created on the first
   * betDao() call.
   */
  private val _betDao: Lazy<BetsDao> = lazy {
    BetDaoImpl(this)
  }

  /**
   * Room calls this while the database is being set up; the returned helper opens the file only
   * when a database is first requested from it, and only then do the delegate methods below run.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 5 is the schema version the file is brought to. The first hash passed after the
    // delegate is the same string createAllTables stores in room_master_table. On open, Room
    // compares the stored value with it and with the second, legacy hash, and refuses a file that
    // matches neither.
    val _openHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      // Runs only for a brand-new file. Each CREATE must agree column for column with the
      // expectations in onValidateSchema, defaults included: canBet's DEFAULT 0 is expected there
      // as "0", and subscriptionType's DEFAULT 'Normal' as "'Normal'".
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `match` (`id` INTEGER NOT NULL, `tournamentId` INTEGER NOT NULL, `status` TEXT NOT NULL, `statusDescription` TEXT, `finishType` TEXT, `homeTeamId` INTEGER NOT NULL, `awayTeamId` INTEGER NOT NULL, `plannedStartTimestamp` INTEGER NOT NULL, `winner` INTEGER, `canBet` INTEGER NOT NULL DEFAULT 0, `start` INTEGER, `firstHalf` INTEGER, `firstHalfExtended` INTEGER, `secondHalf` INTEGER, `secondHalfExtended` INTEGER, `firstHalfExtra` INTEGER, `firstHalfExtraExtended` INTEGER, `secondHalfExtra` INTEGER, `secondHalfExtraExtended` INTEGER, `current` INTEGER, `h_score_score` INTEGER, `h_score_scorePenalties` INTEGER, `h_score_scoreAggregate` INTEGER, `a_score_score` INTEGER, `a_score_scorePenalties` INTEGER, `a_score_scoreAggregate` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `team` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `shortName` TEXT, `flagUrl` TEXT, `country` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `tournament` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `season` TEXT, `flagUrl` TEXT, `logoUrl` TEXT, `country` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_match` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // order is an SQL keyword, so every statement that names this column keeps it in
        // backticks; unquoted, the statement would not parse.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_team` (`id` INTEGER NOT NULL, `subscriptionType` TEXT NOT NULL DEFAULT 'Normal', `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscribed_tournament` (`id` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `bet` (`order` INTEGER NOT NULL, `betId` INTEGER NOT NULL, `origin` TEXT NOT NULL, `matchId` INTEGER NOT NULL, `homeTeamName` TEXT NOT NULL, `awayTeamName` TEXT NOT NULL, `betName` TEXT NOT NULL, `oddId` TEXT NOT NULL, `oddName` TEXT NOT NULL, `oddValue` REAL NOT NULL, `oddDelta` REAL NOT NULL, `handicapSpread` REAL, `header` TEXT NOT NULL, PRIMARY KEY(`betId`))")
        // The fixed id makes INSERT OR REPLACE overwrite the same row rather than add one, so
        // repeated runs still leave a single row holding the identity hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e39772b0eaf8eba0c9774e21b0147e15')")
      }

      // Room calls this when it falls back to a destructive migration. The seven tables are
      // dropped, room_master_table is left in place, and each registered callback gets
      // onDestructiveMigration before the tables are created again.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `match`")
        db.execSQL("DROP TABLE IF EXISTS `team`")
        db.execSQL("DROP TABLE IF EXISTS `tournament`")
        db.execSQL("DROP TABLE IF EXISTS `subscribed_match`")
        db.execSQL("DROP TABLE IF EXISTS `subscribed_team`")
        db.execSQL("DROP TABLE IF EXISTS `subscribed_tournament`")
        db.execSQL("DROP TABLE IF EXISTS `bet`")
        // mCallbacks is read into a local once, so the null check and the loop see the same list;
        // a null list skips notification entirely.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Only notifies callbacks; the tables already exist because createAllTables runs before this
      // for a new file.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // mDatabase is set before internalInitInvalidationTracker and the callbacks run, so they can
      // use the open database.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Runs once before the migration steps begin and removes any FTS content-sync triggers found
      // in the file; none of the seven tables here is an FTS table, as the empty shadow-table map
      // in createInvalidationTracker also shows.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Room runs this after the migration steps. Tables are checked in a fixed order (match,
      // team, tournament, subscribed_match, subscribed_team, subscribed_tournament, bet), and the
      // first mismatch returns at once, so a report names only one table even when several differ.
      // TableInfo.read takes the live shape from the file, and equality covers the table name,
      // columns, foreign keys and indices.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Capacity 26 matches the 26 columns of match. In each Column, the primary-key position
        // (after notNull) is 1 for the key column and 0 for the rest.
        val _columnsMatch: MutableMap<String, TableInfo.Column> = HashMap(26)
        _columnsMatch.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("tournamentId", TableInfo.Column("tournamentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("status", TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("statusDescription", TableInfo.Column("statusDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("finishType", TableInfo.Column("finishType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("homeTeamId", TableInfo.Column("homeTeamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("awayTeamId", TableInfo.Column("awayTeamId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("plannedStartTimestamp", TableInfo.Column("plannedStartTimestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("winner", TableInfo.Column("winner", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The default is compared as SQL text: a live column declared DEFAULT 0 matches "0", while
        // a live column with no default or another value fails the check.
        _columnsMatch.put("canBet", TableInfo.Column("canBet", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("start", TableInfo.Column("start", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("firstHalf", TableInfo.Column("firstHalf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("firstHalfExtended", TableInfo.Column("firstHalfExtended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("secondHalf", TableInfo.Column("secondHalf", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("secondHalfExtended", TableInfo.Column("secondHalfExtended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("firstHalfExtra", TableInfo.Column("firstHalfExtra", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("firstHalfExtraExtended", TableInfo.Column("firstHalfExtraExtended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("secondHalfExtra", TableInfo.Column("secondHalfExtra", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("secondHalfExtraExtended", TableInfo.Column("secondHalfExtraExtended", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("current", TableInfo.Column("current", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("h_score_score", TableInfo.Column("h_score_score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("h_score_scorePenalties", TableInfo.Column("h_score_scorePenalties", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("h_score_scoreAggregate", TableInfo.Column("h_score_scoreAggregate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("a_score_score", TableInfo.Column("a_score_score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("a_score_scorePenalties", TableInfo.Column("a_score_scorePenalties", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMatch.put("a_score_scoreAggregate", TableInfo.Column("a_score_scoreAggregate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMatch: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMatch: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoMatch: TableInfo = TableInfo("match", _columnsMatch, _foreignKeysMatch, _indicesMatch)
        val _existingMatch: TableInfo = TableInfo.read(db, "match")
        if (!_infoMatch.equals(_existingMatch)) {
          // The message gives the table name and entity class, then the expected TableInfo and the
          // one found. trimMargin strips each line up to its bar, so it reads
          // "match(...MatchEntity).", " Expected:", the expected info, a blank line, " Found:",
          // then the found info.
          return RoomOpenHelper.ValidationResult(false, """
              |match(com.opera.android.apexfootball.db.MatchEntity).
              | Expected:
              |""".trimMargin() + _infoMatch + """
              |
              | Found:
              |""".trimMargin() + _existingMatch)
        }
        // These are the same five columns that TeamMigration3To4 puts in the team table it
        // rebuilds, so a file coming through that step is checked against exactly that list.
        val _columnsTeam: MutableMap<String, TableInfo.Column> = HashMap(5)
        _columnsTeam.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeam.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeam.put("shortName", TableInfo.Column("shortName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeam.put("flagUrl", TableInfo.Column("flagUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTeam.put("country", TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTeam: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesTeam: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoTeam: TableInfo = TableInfo("team", _columnsTeam, _foreignKeysTeam, _indicesTeam)
        val _existingTeam: TableInfo = TableInfo.read(db, "team")
        if (!_infoTeam.equals(_existingTeam)) {
          return RoomOpenHelper.ValidationResult(false, """
              |team(com.opera.android.apexfootball.db.TeamEntity).
              | Expected:
              |""".trimMargin() + _infoTeam + """
              |
              | Found:
              |""".trimMargin() + _existingTeam)
        }
        val _columnsTournament: MutableMap<String, TableInfo.Column> = HashMap(6)
        _columnsTournament.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTournament.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTournament.put("season", TableInfo.Column("season", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTournament.put("flagUrl", TableInfo.Column("flagUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTournament.put("logoUrl", TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTournament.put("country", TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTournament: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesTournament: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoTournament: TableInfo = TableInfo("tournament", _columnsTournament, _foreignKeysTournament, _indicesTournament)
        val _existingTournament: TableInfo = TableInfo.read(db, "tournament")
        if (!_infoTournament.equals(_existingTournament)) {
          return RoomOpenHelper.ValidationResult(false, """
              |tournament(com.opera.android.apexfootball.db.TournamentEntity).
              | Expected:
              |""".trimMargin() + _infoTournament + """
              |
              | Found:
              |""".trimMargin() + _existingTournament)
        }
        // subscribed_match holds only its id key.
        val _columnsSubscribedMatch: MutableMap<String, TableInfo.Column> = HashMap(1)
        _columnsSubscribedMatch.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSubscribedMatch: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSubscribedMatch: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoSubscribedMatch: TableInfo = TableInfo("subscribed_match", _columnsSubscribedMatch, _foreignKeysSubscribedMatch, _indicesSubscribedMatch)
        val _existingSubscribedMatch: TableInfo = TableInfo.read(db, "subscribed_match")
        if (!_infoSubscribedMatch.equals(_existingSubscribedMatch)) {
          return RoomOpenHelper.ValidationResult(false, """
              |subscribed_match(com.opera.android.apexfootball.db.SubscribedMatchEntity).
              | Expected:
              |""".trimMargin() + _infoSubscribedMatch + """
              |
              | Found:
              |""".trimMargin() + _existingSubscribedMatch)
        }
        // The default for subscriptionType keeps its single quotes because the DDL declares a
        // quoted text literal; compare canBet's bare "0".
        val _columnsSubscribedTeam: MutableMap<String, TableInfo.Column> = HashMap(3)
        _columnsSubscribedTeam.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribedTeam.put("subscriptionType", TableInfo.Column("subscriptionType", "TEXT", true, 0, "'Normal'", TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribedTeam.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSubscribedTeam: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSubscribedTeam: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoSubscribedTeam: TableInfo = TableInfo("subscribed_team", _columnsSubscribedTeam, _foreignKeysSubscribedTeam, _indicesSubscribedTeam)
        val _existingSubscribedTeam: TableInfo = TableInfo.read(db, "subscribed_team")
        if (!_infoSubscribedTeam.equals(_existingSubscribedTeam)) {
          return RoomOpenHelper.ValidationResult(false, """
              |subscribed_team(com.opera.android.apexfootball.db.SubscribedTeamEntity).
              | Expected:
              |""".trimMargin() + _infoSubscribedTeam + """
              |
              | Found:
              |""".trimMargin() + _existingSubscribedTeam)
        }
        val _columnsSubscribedTournament: MutableMap<String, TableInfo.Column> = HashMap(2)
        _columnsSubscribedTournament.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSubscribedTournament.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSubscribedTournament: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSubscribedTournament: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoSubscribedTournament: TableInfo = TableInfo("subscribed_tournament", _columnsSubscribedTournament, _foreignKeysSubscribedTournament, _indicesSubscribedTournament)
        val _existingSubscribedTournament: TableInfo = TableInfo.read(db, "subscribed_tournament")
        if (!_infoSubscribedTournament.equals(_existingSubscribedTournament)) {
          return RoomOpenHelper.ValidationResult(false, """
              |subscribed_tournament(com.opera.android.apexfootball.db.SubscribedTournamentEntity).
              | Expected:
              |""".trimMargin() + _infoSubscribedTournament + """
              |
              | Found:
              |""".trimMargin() + _existingSubscribedTournament)
        }
        // The primary key is betId (position 1), not order, even though order is the first column
        // in the CREATE statement.
        val _columnsBet: MutableMap<String, TableInfo.Column> = HashMap(13)
        _columnsBet.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("betId", TableInfo.Column("betId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("origin", TableInfo.Column("origin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("matchId", TableInfo.Column("matchId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("homeTeamName", TableInfo.Column("homeTeamName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("awayTeamName", TableInfo.Column("awayTeamName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("betName", TableInfo.Column("betName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("oddId", TableInfo.Column("oddId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("oddName", TableInfo.Column("oddName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("oddValue", TableInfo.Column("oddValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("oddDelta", TableInfo.Column("oddDelta", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("handicapSpread", TableInfo.Column("handicapSpread", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsBet.put("header", TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysBet: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesBet: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoBet: TableInfo = TableInfo("bet", _columnsBet, _foreignKeysBet, _indicesBet)
        val _existingBet: TableInfo = TableInfo.read(db, "bet")
        if (!_infoBet.equals(_existingBet)) {
          return RoomOpenHelper.ValidationResult(false, """
              |bet(com.opera.android.apexfootball.db.OrderedBetEntity).
              | Expected:
              |""".trimMargin() + _infoBet + """
              |
              | Found:
              |""".trimMargin() + _existingBet)
        }
        // Reached only when all seven tables matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "e39772b0eaf8eba0c9774e21b0147e15", "eab79367f439990bbeb50e00a5540ee4")
    // The RoomOpenHelper is passed as the SQLite callback, so create, upgrade and open events from
    // the factory's helper reach the delegate above; config.name picks the file.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build()
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Both maps are empty because there are no FTS shadow tables and no views. The listed names are
   * the tables whose writes notify observers, so a table left out here would change without its
   * observers hearing of it.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>()
    val _viewTables = HashMap<String, MutableSet<String>>()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "match","team","tournament","subscribed_match","subscribed_team","subscribed_tournament","bet")
  }

  /**
   * Rejected on the main thread unless the database allows main-thread queries. All DELETEs share
   * one transaction: if any of them throws, setTransactionSuccessful is never reached and
   * endTransaction rolls every table back. The finally block still checkpoints, and it vacuums
   * when no transaction remains open.
   */
  public override fun clearAllTables() {
    assertNotMainThread()
    val _db = openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `match`")
      _db.execSQL("DELETE FROM `team`")
      _db.execSQL("DELETE FROM `tournament`")
      _db.execSQL("DELETE FROM `subscribed_match`")
      _db.execSQL("DELETE FROM `subscribed_team`")
      _db.execSQL("DELETE FROM `subscribed_tournament`")
      _db.execSQL("DELETE FROM `bet`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A FULL checkpoint copies the write-ahead log back into the main file; the returned cursor
      // is not needed and is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM runs only when no outer transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO to the type converter classes it requires; both lists are empty, so neither DAO
   * needs a converter to be supplied.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(MatchesDao::class.java, Collections.emptyList<Class<*>>())
    _typeConvertersMap.put(BetsDao::class.java, Collections.emptyList<Class<*>>())
    return _typeConvertersMap
  }

  /**
   * Empty, so Room needs no AutoMigrationSpec instances to be provided before it calls
   * getAutoMigrations.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Four steps link version 1 to 5 in single increments, and Room runs the stretch from the file's
   * version up to 5. For example, a file at version 2 gets the steps 2 to 3, 3 to 4 and 4 to 5,
   * and is then validated. TeamMigration3To4 takes no arguments because it fixes versions 3 and 4
   * in its own superclass call.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    _autoMigrations.add(Migration1To2(1, 2))
    _autoMigrations.add(MatchCanBetMigration(2, 3))
    _autoMigrations.add(TeamMigration3To4())
    _autoMigrations.add(Migration4To5(4, 5))
    return _autoMigrations
  }

  /**
   * Both DAO getters return the lazily built instance, which is the same object on every call.
   */
  public override fun subscriptionDao(): MatchesDao = _subscriptionDao.value

  public override fun betDao(): BetsDao = _betDao.value
}
