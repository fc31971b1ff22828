/*
 * Declares a Room database whose generated subclass supplies the five abstract accessors below;
 * callers obtain each data-access object through these properties rather than constructing them.
 */
package com.opera.android.apexfootball.oscore.data.db

import androidx.room.RoomDatabase
import unnamed.MatchDao
import unnamed.EventScheduleStore
import unnamed.MatchPollOptionRepository
import unnamed.OscoreMatchStatDao

abstract class OscoreDatabase : RoomDatabase() {
    abstract val matchDao: MatchDao
    abstract val teamDao: OscoreMatchStatDao
    abstract val tournamentDao: MatchPollOptionRepository
    abstract val countryDao: MatchDao
    abstract val subscriptionDao: EventScheduleStore
}
