package unnamed

import com.opera.android.apexfootball.api.ApexFootballApi
import com.opera.android.apexfootball.api.ScoresOddsConfigResponse
import java.util.Locale

class OddsConfigDataProvider(private val footballApi: ApexFootballApi) {

    /**
     * Never throws. A failed request and a failed body read or cast both come back as
     * Result.failure.
     */
    suspend fun fetchOddsConfig(request: OddsRequest): Result<OddsPartialData> {
        val response = try {
            footballApi.getScoresOddsConfig(request.country, request.language, request.client)
        } catch (e: Throwable) {
            return Result.failure(e)
        }
        return try {
            val res = response.requireBody() as ScoresOddsConfigResponse
            Result.success(
                OddsPartialData(
                    res.oddsProviderName,
                    res.footballOddsLogoUrl,
                    res.footballOddsSecondaryLogoUrl,
                    res.footballOddsLogoClickUrl,
                    res.footballOddsIconUrl,
                    res.features.map { it.toLowerCase(Locale.ROOT) },
                    res.multiBetUrl
                )
            )
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
