/*
 * Fetches match details from the network, converts them to an EventWrapper and stores them through
 * matchDao. The three observe methods watch that same stored record by match id, drop null
 * emissions and map it with a different converter each. Observers therefore emit nothing until the
 * DAO yields a non-null record, which refreshRepository supplies. A failed refresh stores nothing
 * and leaves observers on their last value.
 */
package unnamed

import com.opera.android.apexfootball.oscore.data.api.OscoreFootballApi
import com.opera.android.apexfootball.oscore.data.api.model.Venue
import com.opera.android.apexfootball.oscore.data.db.OscoreDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

class MatchHeaderRepositoryImpl(
    private val oscoreNetworkDataProvider: OscoreFootballApi,
    oscoreDatabase: OscoreDatabase,
    private val matchConverter: (EventWrapper) -> MatchDetailsBase,
    private val teamConverter: (EventWrapper, Boolean) -> MatchTeams,
    private val infoConverter: (EventWrapper) -> MatchInfoModel,
    private val networkDataConverter: (Venue) -> @JvmSuppressWildcards EventWrapper,
) : OscoreRepository {

    private val matchDao = oscoreDatabase.matchDao

    override suspend fun refreshRepository(matchId: Long, language: String, region: String) {
        // Plain Exceptions, such as the two thrown here for a missing body or a non-success
        // response, are caught below and turn into null, so no insert happens.
        val data = try {
            val result = oscoreNetworkDataProvider.getMatchEventDetails(matchId, language, region)

            // Checks the underlying HTTP response status rather than the body.
            if (result.raw().isSuccessful)
                networkDataConverter(result.body() ?: throw Exception("No body"))
            else
                throw Exception(
                    result.errorBody()?.string() ?: "Response body"
                )

        } catch (cancel: CancellationException) {
            // Rethrows cancellation so the calling coroutine still stops; this catch must precede
            // the RuntimeException one, as CancellationException is a RuntimeException.
            throw cancel
        } catch (runtimeException: RuntimeException) {
            // Runtime exceptions reach the caller instead of being swallowed as null.
            throw runtimeException
        } catch (ex: Exception) {
            null
        }

        // Writes only when conversion succeeded.
        data?.let { matchDao.insert(it) }
    }

    override fun observeRecords(matchId: Long): Flow<MatchInfoModel?> {
        return matchDao.observe(matchId)
            .filterNotNull()
            .map(infoConverter)
    }

    override fun observeSummary(matchId: Long): Flow<MatchDetailsBase?> {
        return matchDao.observe(matchId)
            .filterNotNull()
            .map(matchConverter)
    }

    override fun observeStatus(
        matchId: Long,
        subscriptionAvailable: Boolean,
    ): Flow<MatchTeams?> {
        // subscriptionAvailable is fixed for the flow's lifetime and passed to teamConverter on
        // every emission.
        return matchDao.observe(matchId)
            .filterNotNull()
            .map { matchModel ->
                teamConverter(matchModel, subscriptionAvailable)
            }
    }
}
