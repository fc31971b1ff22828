package com.opera.hype.webchat

import unnamed.MigrationCallback
import unnamed.UrlFilterDao
import unnamed.h68
import unnamed.u96

abstract class WebChatDatabase : h68() {
    abstract fun urlFilterDao(): UrlFilterDao
    companion object {
        val MIGRATIONS = arrayOf<u96>(
            // Adds the filter type and group columns with their indices
            MigrationCallback {
                // SQLite needs a default to add a NOT NULL column to existing rows.
                it.r("ALTER TABLE `url_filters` ADD COLUMN `type` INTEGER NOT NULL DEFAULT 0")
                it.r("ALTER TABLE `url_filters` ADD COLUMN `group` INTEGER NOT NULL DEFAULT 0")
                // Copying rowid gives every existing row its own group. This must run after the
                // column exists.
                it.r("UPDATE `url_filters` SET `group` = rowid")
                // IF NOT EXISTS lets the index statements run again without failing.
                it.r("CREATE INDEX IF NOT EXISTS `index_url_filters_type` ON `url_filters` (`type`)")
                it.r("CREATE INDEX IF NOT EXISTS `index_url_filters_group` ON `url_filters` (`group`)")
            }
        )
    }
}
