package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi

/**
 * Dependencies are an API client, a DAO, two converters and an error reporter.
 */
internal class OscoreMatchEventsRepository(
        val oscoreFootballApi: OscoreFootballApi,
        val matchEventsDao: MatchEventsDao,
        val networkConverter: NetworkConverter,
        val dbConverter: DbConverter,
        val errorReporter: ErrorReporter
) : MatchEventsRepository
