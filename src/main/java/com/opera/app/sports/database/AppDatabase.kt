package com.opera.app.sports.database

import unnamed.MigrationCallback
import unnamed.h68

abstract class AppDatabase : h68() {
    companion object {
        /**
         * SQLite needs a non-null default to add a NOT NULL column, so existing rows get 0.
         */
        val migration =
            MigrationCallback {
                it.r(
                    "ALTER TABLE poll_history ADD COLUMN poll_start_time INTEGER NOT NULL DEFAULT 0"
                )
            }
    }
}
