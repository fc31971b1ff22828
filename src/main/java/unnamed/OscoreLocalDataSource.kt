/*
 * Groups the database and three DAOs behind MatchPollStore; the constructor only stores them.
 */
package unnamed

import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase

class OscoreLocalDataSource(
    val database: OscoreDatabase,
    val tournamentStandingDao: EventScheduleStore,
    val matchPollDao: OscoreMatchStatDao,
    val matchPollOptionDao: MatchPollOptionRepository
) : MatchPollStore
