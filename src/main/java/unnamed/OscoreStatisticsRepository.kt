package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi

/** The statistics of a match, from the match-data API (q/event_stats) and the match database. */
interface StatisticsRepository

/** The one implementation of [StatisticsRepository]. */
typealias StatisticsRepositoryImpl = OscoreStatisticsRepository

class OscoreStatisticsRepository(
    private val api: OscoreFootballApi,
    private val matchDao: MatchDao,
    private val matchStatisticsMapper: MatchStatisticsMapper,
    private val statisticsMapper: StatisticsMapper,
) : StatisticsRepository

/** Maps the API's match statistics to the stored form. */
class MatchStatisticsMapper

/** Maps stored statistics to the rows the statistics tab shows. */
class StatisticsMapper
