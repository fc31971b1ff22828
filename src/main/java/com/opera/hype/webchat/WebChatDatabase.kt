/*
 * Room database that exposes UrlFilterDao and keeps the migrations it needs. Migration 1→2 adds
 * integer type and group columns to url_filters, sets type to 0 for existing rows and gives each
 * row its own group, then indexes both columns.
 */
package com.opera.hype.webchat

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

abstract class WebChatDatabase : RoomDatabase() {
    abstract fun urlFilterDao(): UrlFilterDao
    companion object {
        val MIGRATIONS = arrayOf<Migration>(
            // Adds the filter type and group columns with their indices
            object : Migration(1, 2) {
                override fun migrate(it: SupportSQLiteDatabase) {
                it.execSQL("ALTER TABLE `url_filters` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0")
                it.execSQL("ALTER TABLE `url_filters` ADD COLUMN `group` INTEGER NOT NULL DEFAULT 0")
                // Without this, every existing row would keep the default group 0. Copying rowid
                // gives each old filter a distinct group.
                it.execSQL("UPDATE `url_filters` SET `group` = rowid")
                // IF NOT EXISTS lets the statement succeed even if the index is already there.
                it.execSQL("CREATE INDEX IF NOT EXISTS `index_url_filters_type` ON `url_filters` (`type`)")
                it.execSQL("CREATE INDEX IF NOT EXISTS `index_url_filters_group` ON `url_filters` (`group`)")
                }
            }
        )
    }
}
