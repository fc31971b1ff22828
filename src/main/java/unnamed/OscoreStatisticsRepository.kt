package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi
import com.opera.android.apexfootball.oscore.data.api.model.Stat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The statistics of a match, from the match-data API (q/event_stats) and the match database. */
interface StatisticsRepository {
    /** The stored statistics rows of the match; empty while none are stored. */
    fun observeStatistics(matchId: Long): Flow<List<MatchStatEntity>>

    /** Fetches the match's statistics and stores them in place of the stored ones (none on an empty answer). */
    suspend fun refreshStatistics(matchId: Long)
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

    override suspend fun refreshStatistics(matchId: Long) {
        val stats = api.getEventStats(matchId, null).body()?.stats ?: return
        val rows = ArrayList(stats.map { matchStatisticsMapper(matchId, it) })
        (matchDao as OscoreMatchDao).loadMatchStatsForMatch(matchId, rows)
    }
}

/** Maps the API's match statistics to the stored form. */
class MatchStatisticsMapper {
    operator fun invoke(matchId: Long, stat: Stat) = MatchStatEntity(
        matchId, stat.type, stat.typeDescription, stat.typeDescriptionEn,
        MatchStatEntity.Value(stat.homeTeam.value, stat.homeTeam.text), MatchStatEntity.Value(stat.awayTeam.value, stat.awayTeam.text)
    )
}

/** Maps stored statistics to the rows the statistics tab shows. */
class StatisticsMapper
