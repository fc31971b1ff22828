package com.opera.android.apexfootball.db

import unnamed.BetsDao
import unnamed.MatchesDao
import androidx.room.RoomDatabase

/**
 * FootballDatabase_Impl supplies both DAOs, creating each once on first request.
 */
internal abstract class FootballDatabase : RoomDatabase() {
    abstract fun subscriptionDao(): MatchesDao
    abstract fun betDao(): BetsDao

    // Held by the 3 -> 4 migration, which hands it the database after migrating.
    class MigrationGuard
}
