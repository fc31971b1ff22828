package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The statistics of a match, from the match-data API (q/event_stats) and the match database. */
interface StatisticsRepository {
    /** The stored statistics rows of the match; empty while none are stored. */
    fun observeStatistics(matchId: Long): Flow<List<MatchStatEntity>>
}

/** The one implementation of [StatisticsRepository]. */
typealias StatisticsRepositoryImpl = OscoreStatisticsRepository

class OscoreStatisticsRepository(
    private val api: OscoreFootballApi,
    private val matchDao: MatchDao,
    private val matchStatisticsMapper: MatchStatisticsMapper,
    private val statisticsMapper: StatisticsMapper,
) : StatisticsRepository {
    // The stored match with its stat rows (OscoreMatchDao's match-with-stats query).
    override fun observeStatistics(matchId: Long): Flow<List<MatchStatEntity>> =
        (matchDao as OscoreMatchDao).observeMatch(matchId).map { (it as MatchWithStats?)?.stats.orEmpty() }
}

/** Maps the API's match statistics to the stored form. */
class MatchStatisticsMapper

/** Maps stored statistics to the rows the statistics tab shows. */
class StatisticsMapper
