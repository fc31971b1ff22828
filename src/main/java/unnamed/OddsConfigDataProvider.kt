/*
 * Fetches the odds configuration for the request's product, region and country, then unwraps the
 * response into OddsPartialData. Any Throwable from the call or from unwrapping is returned as
 * Result.failure instead of being thrown.
 */
package unnamed

import com.opera.android.apexfootball.api.ApexFootballApi
import com.opera.android.apexfootball.api.ScoresOddsConfigResponse
import java.util.Locale

class OddsConfigDataProvider(private val footballApi: ApexFootballApi) {

    suspend fun fetchOddsConfig(request: OddsRequest): Result<OddsPartialData> {
        val response = try {
            footballApi.getScoresOddsConfig(request.product, request.region, request.country)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
        return try {
            // Anything unwrap throws is caught below and becomes the failure result.
            val res = unwrap(response)
            // Feature names are lowercased with Locale.ROOT, so the result does not depend on the
            // device locale.
            Result.success(
                OddsPartialData(
                    res.oddsProviderName,
                    res.footballOddsLogoUrl,
                    res.footballOddsSecondaryLogoUrl,
                    res.footballOddsLogoClickUrl,
                    res.footballOddsIconUrl,
                    res.features.map { it.lowercase(Locale.ROOT) },
                    res.multiBetUrl
                )
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
