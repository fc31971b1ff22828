/*
 * Implements AppDatabase over two tables, push_histories and poll_history, at schema version 2.
 * createOpenHelper builds the SQLite helper with a delegate that creates, drops, opens and
 * validates those tables. The open callback stores the database and starts the invalidation
 * tracker, which watches the same two table names. clearAllTables empties both tables. The DAO
 * classes are listed as needing no type converters.
 */
package com.opera.app.sports.database

import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import unnamed.PollHistoryDao
import unnamed.PushHistoryDao

class AppDatabase_Impl : AppDatabase() {
  public override fun clearAllTables() {
    // Deleting rows and vacuuming block on disk work, so a call from the main thread is rejected.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `push_histories`")
      _db.execSQL("DELETE FROM `poll_history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // The checkpoint and VACUUM run even if a delete threw. VACUUM is skipped when an outer
      // transaction is still open, because SQLite can't vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // No shadow or view tables exist, so the tracker just observes the two table names listed.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_histories", "poll_history")
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 2 must match AppDatabase.migration's end version. The two hash strings are what the
    // open helper compares against the identity hash stored in room_master_table.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Column names, types, NOT NULL flags and primary keys here must match the expected
        // TableInfo built in onValidateSchema, or validation fails on a fresh database.
        db.execSQL("CREATE TABLE IF NOT EXISTS `push_histories` (`entry_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`entry_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `poll_history` (`poll_key` TEXT NOT NULL, `match_id` TEXT NOT NULL, `question_id` INTEGER NOT NULL, `poll_id` INTEGER NOT NULL, `poll_count` INTEGER NOT NULL, `poll_start_time` INTEGER NOT NULL, PRIMARY KEY(`poll_key`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash must equal the first string passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e5320114d057052ae7cc67f78377e195')")
      }

      // Drops both data tables while leaving room_master_table in place.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `push_histories`")
        db.execSQL("DROP TABLE IF EXISTS `poll_history`")
        val _callbacks: List<RoomDatabase.Callback>? = this@AppDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
          }
        }
      }

      // Runs only when the database file is first created, handing it to each registered callback
      // in order.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = this@AppDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database is stored and the tracker set up before the callbacks run, so callbacks
        // that query through this instance find it ready.
        this@AppDatabase_Impl.mDatabase = db
        this@AppDatabase_Impl.internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = this@AppDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Runs before any migration, including MIGRATION 1 to 2, is applied.
        dropFtsSyncTriggers(db)
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds in
      // the file. The first table that differs returns a failure carrying both descriptions, and
      // later tables are not checked.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsPushHistories: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // In TableInfo.Column, the number is the column's position in the primary key: 1 for the
        // key column and 0 for all others.
        _columnsPushHistories.put("entry_id", TableInfo.Column("entry_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPushHistories.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The empty sets mean the table is expected to have no foreign keys and no indices.
        val _infoPushHistories: TableInfo = TableInfo("push_histories", _columnsPushHistories, HashSet(0), HashSet(0))
        val _existingPushHistories: TableInfo = TableInfo.read(db, "push_histories")
        if (!_infoPushHistories.equals(_existingPushHistories)) {
          return RoomOpenHelper.ValidationResult(false, "push_histories(com.opera.app.sports.push.data.PushHistory).\n Expected:\n${_infoPushHistories}\n Found:\n${_existingPushHistories}")
        }
        val _columnsPollHistory: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsPollHistory.put("poll_key", TableInfo.Column("poll_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollHistory.put("match_id", TableInfo.Column("match_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollHistory.put("question_id", TableInfo.Column("question_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollHistory.put("poll_id", TableInfo.Column("poll_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPollHistory.put("poll_count", TableInfo.Column("poll_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // poll_start_time must be expected here as well, since a version 1 file only passes once
        // the migration has added it.
        _columnsPollHistory.put("poll_start_time", TableInfo.Column("poll_start_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _infoPollHistory: TableInfo = TableInfo("poll_history", _columnsPollHistory, HashSet(0), HashSet(0))
        val _existingPollHistory: TableInfo = TableInfo.read(db, "poll_history")
        if (!_infoPollHistory.equals(_existingPollHistory)) {
          return RoomOpenHelper.ValidationResult(false, "poll_history(com.opera.app.sports.api.data.PollHistory).\n Expected:\n${_infoPollHistory}\n Found:\n${_existingPollHistory}")
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "e5320114d057052ae7cc67f78377e195", "8bccb2965529504bff8ae3ce60031616")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(config.context, config.name, _openCallback, false, false)
    // The helper is made by whatever factory the DatabaseConfiguration carries, not by a fixed
    // SQLite implementation.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // There are no auto-migrations, so upgrades rely on manually supplied migrations such as
    // AppDatabase.migration.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecs: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecs
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Each DAO maps to an empty list, so no type converter has to be supplied for either one.
    _typeConvertersMap.put(PushHistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PollHistoryDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }
}
