/*
 * Moves the team table to schema version 4 by building a new table, copying the rows across and
 * swapping it in under the old name.
 */
package com.opera.android.apexfootball.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class TeamMigration3To4 : Migration(3, 4) {
    @JvmField
    val migrationHelper = FootballDatabase.MigrationGuard()
    /**
     * Only the five listed columns are copied, so any other column on the old team table is not
     * carried over.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_team` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `shortName` TEXT, `flagUrl` TEXT, `country` TEXT, PRIMARY KEY(`id`))")
        db.execSQL("INSERT INTO `_new_team` (`id`,`name`,`shortName`,`flagUrl`,`country`) SELECT `id`,`name`,`shortName`,`flagUrl`,`country` FROM `team`")
        db.execSQL("DROP TABLE `team`")
        db.execSQL("ALTER TABLE `_new_team` RENAME TO `team`")

        migrationHelper.javaClass
    }
}
