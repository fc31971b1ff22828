/*
 * Holds the schema migration that takes the database from version 1 to version 2.
 */
package com.opera.app.sports.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * The DEFAULT 0 lets the NOT NULL column be added to existing poll_history rows, which all
         * get 0.
         */
        val migration =
            object : Migration(1, 2) { override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL(
                    "ALTER TABLE poll_history ADD COLUMN poll_start_time INTEGER NOT NULL DEFAULT 0"
                )
            } }
    }
}
