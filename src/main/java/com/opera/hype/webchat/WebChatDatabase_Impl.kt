package com.opera.hype.webchat

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers

/**
 * Room database with a single table, url_filters; the open helper built below creates, drops and
 * checks that table, and both the invalidation tracker and clearAllTables act on the same table
 * name.
 */
class WebChatDatabase_Impl : WebChatDatabase() {

    /**
     * Lazy holds the DAO so it is built on first request, not when the database object is
     * constructed.
     */
    private val _urlFilterDao = lazy { UrlFilterDao(this) }

    // The DAO is created once; creation is guarded by this database instance.
    override fun urlFilterDao(): UrlFilterDao =
        if (_urlFilterDao.isInitialized()) _urlFilterDao.value else synchronized(this) { _urlFilterDao.value }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 2 is what RoomOpenHelper compares with the version stored in the file to choose
        // between creating, migrating or just opening; the two hash strings passed at the end let
        // it tell whether the stored schema matches this one.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // This column list must match the column map in onValidateSchema exactly, since
                // any difference in name, type, nullability or primary key makes validation fail.
                db.execSQL("CREATE TABLE IF NOT EXISTS `url_filters` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `domain` TEXT NOT NULL, `filter` TEXT NOT NULL, `type` INTEGER NOT NULL, `group` INTEGER NOT NULL)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_url_filters_domain` ON `url_filters` (`domain`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_url_filters_type` ON `url_filters` (`type`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_url_filters_group` ON `url_filters` (`group`)")
                // The identity hash lives in the single row with id 42 and is the same string
                // passed as the first hash to RoomOpenHelper, so both must change together.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a06e6db92f861df733838cc001fa0fc7')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `url_filters`")
                // Callbacks are told only after the table is gone; mCallbacks is null when none
                // were registered, and the ?. then skips them.
                mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set before the tracker is initialised and callbacks run, so both
                // see the open connection.
                mDatabase = db
                internalInitInvalidationTracker(db)
                mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // FTS sync triggers are removed before any migration runs so they do not fire
                // while tables are being rewritten.
                dropFtsSyncTriggers(db)
            }

            // Compares the expected description of url_filters with what TableInfo.read finds in
            // the file; for example, a file whose domain column allows NULL fails here with both
            // descriptions in the message.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsUrlFilters = HashMap<String, TableInfo.Column>(5)
                // The 1 is the primary-key position; 0 marks columns outside the key.
                _columnsUrlFilters.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrlFilters.put("domain", TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrlFilters.put("filter", TableInfo.Column("filter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrlFilters.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsUrlFilters.put("group", TableInfo.Column("group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysUrlFilters = HashSet<TableInfo.ForeignKey>(0)
                val _indicesUrlFilters = HashSet<TableInfo.Index>(3)
                _indicesUrlFilters.add(TableInfo.Index("index_url_filters_domain", false, listOf("domain"), listOf("ASC")))
                _indicesUrlFilters.add(TableInfo.Index("index_url_filters_type", false, listOf("type"), listOf("ASC")))
                _indicesUrlFilters.add(TableInfo.Index("index_url_filters_group", false, listOf("group"), listOf("ASC")))
                val _infoUrlFilters = TableInfo("url_filters", _columnsUrlFilters, _foreignKeysUrlFilters, _indicesUrlFilters)
                val _existingUrlFilters = TableInfo.read(db, "url_filters")
                if (!_infoUrlFilters.equals(_existingUrlFilters)) {
                    return RoomOpenHelper.ValidationResult(false, "url_filters(com.opera.hype.webchat.WebChatUrlFilter).\n" +
                            " Expected:\n" +
                            _infoUrlFilters +
                            "\n" +
                            " Found:\n" +
                            _existingUrlFilters)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "a06e6db92f861df733838cc001fa0fc7", "d43ae5cb8188fb215d03ffeb0d3f359e")
        // The delegate is attached to a helper made by the configured factory under the configured
        // file name, so every open and migration passes through it.
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build())
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps are empty because there are no views or shadow tables; only url_filters is
        // watched.
        return InvalidationTracker(this, hashMapOf(),
                hashMapOf(), "url_filters")
    }

    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `url_filters`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Checkpoint and VACUUM sit in finally, so they also run after a failed delete; VACUUM
            // is skipped while an outer transaction is still open, because SQLite refuses VACUUM
            // inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = hashMapOf<Class<*>, List<Class<*>>>()
        // The DAO needs no type converters, so its entry is an empty list.
        _typeConvertersMap.put(UrlFilterDao::class.java, emptyList<Class<*>>())
        return _typeConvertersMap
    }

    /**
     * No automatic migrations are declared, so this set and the list below are empty.
     */
    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        return listOf()
    }

    companion object {
        const val VERSION = 0
    }
}
