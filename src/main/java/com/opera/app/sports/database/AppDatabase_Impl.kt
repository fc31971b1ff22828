package com.opera.app.sports.database

import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import unnamed.PollHistoryDao
import unnamed.PushHistoryDao
import unnamed.ez1
import unnamed.fu4
import unnamed.gd9
import unnamed.h68
import unnamed.io3
import unnamed.k68
import unnamed.xa9
import unnamed.ya9
import unnamed.yv1

class AppDatabase_Impl : AppDatabase() {
  /**
   * The finally block runs even if a delete throws. A FULL checkpoint writes the WAL back into the
   * main database file before the optional VACUUM.
   */
  public override fun d() {
    super.a()
    val _db: xa9 = super.j().m0()
    try {
      super.c()
      _db.r("DELETE FROM `push_histories`")
      _db.r("DELETE FROM `poll_history`")
      super.s()
    } finally {
      super.n()
      _db.n0("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.H0()) {
        _db.r("VACUUM")
      }
    }
  }

  public override fun g(): fu4 {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Both tables are listed, with no shadow or view tables.
    return fu4(this, _shadowTablesMap, _viewTables, "push_histories", "poll_history")
  }

  public override fun h(config: ez1): ya9 {
    val _openCallback: k68 = k68(config, object : k68.a(2) {
      public override fun a(db: io3) {
        // These definitions must stay in step with the expected columns in f(); any difference
        // fails validation on open.
        db.r("CREATE TABLE IF NOT EXISTS `push_histories` (`entry_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`entry_id`))")
        db.r("CREATE TABLE IF NOT EXISTS `poll_history` (`poll_key` TEXT NOT NULL, `match_id` TEXT NOT NULL, `question_id` INTEGER NOT NULL, `poll_id` INTEGER NOT NULL, `poll_count` INTEGER NOT NULL, `poll_start_time` INTEGER NOT NULL, PRIMARY KEY(`poll_key`))")
        db.r("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // This hash must equal the first string passed to k68 below.
        db.r("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e5320114d057052ae7cc67f78377e195')")
      }

      // This drops both tables, so all push and poll history is lost.
      public override fun b(db: io3) {
        db.r("DROP TABLE IF EXISTS `push_histories`")
        db.r("DROP TABLE IF EXISTS `poll_history`")
        val _callbacks: List<h68.b>? = this@AppDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: h68.b in _callbacks) {
          }
        }
      }

      public override fun c(db: io3) {
        val _callbacks: List<h68.b>? = this@AppDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: h68.b in _callbacks) {
            h68.b.a(db)
          }
        }
      }

      public override fun d(db: io3) {
        this@AppDatabase_Impl.a_4 = db
        this@AppDatabase_Impl.o(db)
        val _callbacks: List<h68.b>? = this@AppDatabase_Impl.g
        if (_callbacks != null) {
          for (_callback: h68.b in _callbacks) {
            _callback.b(db)
          }
        }
      }

      public override fun e(db: io3) {
        yv1.a(db)
      }

      public override fun f(db: io3): k68.b {
        // Tables are checked in order, and the first mismatch returns false with the expected and
        // found layouts.
        val _columnsPushHistories: HashMap<String, gd9.a> = HashMap<String, gd9.a>(2)
        _columnsPushHistories.put("entry_id", gd9.a(1, "entry_id", "TEXT", null, true, 1))
        _columnsPushHistories.put("timestamp", gd9.a(0, "timestamp", "INTEGER", null, true, 1))
        val _infoPushHistories: gd9 = gd9("push_histories", _columnsPushHistories, HashSet(0), HashSet(0))
        val _existingPushHistories: gd9 = gd9.a(db, "push_histories")
        if (!_infoPushHistories.equals(_existingPushHistories)) {
          return k68.b("push_histories(com.opera.app.sports.push.data.PushHistory).\n Expected:\n${_infoPushHistories}\n Found:\n${_existingPushHistories}", false)
        }
        val _columnsPollHistory: HashMap<String, gd9.a> = HashMap<String, gd9.a>(6)
        _columnsPollHistory.put("poll_key", gd9.a(1, "poll_key", "TEXT", null, true, 1))
        _columnsPollHistory.put("match_id", gd9.a(0, "match_id", "TEXT", null, true, 1))
        _columnsPollHistory.put("question_id", gd9.a(0, "question_id", "INTEGER", null, true, 1))
        _columnsPollHistory.put("poll_id", gd9.a(0, "poll_id", "INTEGER", null, true, 1))
        _columnsPollHistory.put("poll_count", gd9.a(0, "poll_count", "INTEGER", null, true, 1))
        _columnsPollHistory.put("poll_start_time", gd9.a(0, "poll_start_time", "INTEGER", null, true, 1))
        val _infoPollHistory: gd9 = gd9("poll_history", _columnsPollHistory, HashSet(0), HashSet(0))
        val _existingPollHistory: gd9 = gd9.a(db, "poll_history")
        if (!_infoPollHistory.equals(_existingPollHistory)) {
          return k68.b("poll_history(com.opera.app.sports.api.data.PollHistory).\n Expected:\n${_infoPollHistory}\n Found:\n${_existingPollHistory}", false)
        }
        return k68.b(null, true)
      }
    }, "e5320114d057052ae7cc67f78377e195", "8bccb2965529504bff8ae3ce60031616")
    val _sqliteConfig: ya9.b = ya9.b(config.a, config.b, _openCallback, false, false)
    val _helper: ya9 = config.c.a(_sqliteConfig)
    return _helper
  }

  /**
   * None are declared, so the list is always empty.
   */
  public override fun i(autoMigrationSpecs: LinkedHashMap<Class<Any>, Any>): List<Any> {
    val _autoMigrations: MutableList<Any> = mutableListOf()
    return _autoMigrations
  }

  public override fun k(): Set<Class<Any>> {
    val _autoMigrationSpecs: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecs
  }

  public override fun l(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Neither DAO uses type converters.
    _typeConvertersMap.put(PushHistoryDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(PollHistoryDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }
}
