/*
 * Caches an odds configuration fetched over the network and refreshes it at most once per remotely
 * configured interval. getConfig goes through updateIfNeededAndWaitForResult, which runs refreshes
 * one at a time behind a one-permit semaphore. Callers that arrive during a refresh wait for it
 * before reading config. updateIfNeeded builds the request from newsfeed settings and a country
 * code read on the IO dispatcher, then stores either a mapped OddsConfig or null. lastUpdateTime,
 * updateInProgress and config are mutable state shared by these calls.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ApexOddsConfigRepositoryImpl(
    private val oddsNetworkDataProvider: OddsConfigDataProvider,
    private val timeProvider: TimeProvider,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val countryProvider: CountryProvider,
    private val footballConfig: FootballConfig
) : ApexConfigRepository {

    private val requestSemaphore = Semaphore(1, 0)
    /**
     * Starts at 0, so the first elapsed time equals timeProvider.now().
     */
    private var lastUpdateTime : Long = 0
    private var updateInProgress = false

    private var config : OddsConfig? = null

    override suspend fun getConfig(): OddsConfig? {
        // Fetch the config if needed and wait for its completion
        updateIfNeededAndWaitForResult()

        // Return the config instance
        return config
    }

    suspend fun updateIfNeeded() {
        if (updateInProgress) return

        val elapsedTime = timeProvider.now() - lastUpdateTime
        val requestInterval = footballConfig.remoteConfig.getLong("odds_config_request_interval_minutes")
        // Refreshes only when strictly more than the interval has passed: an interval of 30 gives
        // 1,800,000 ms, and an elapsed time of exactly 1,800,000 still returns early.
        if (elapsedTime <= requestInterval.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) return

        val newsfeedSettings = newsfeedSettingsProvider.settings
        // Without settings nothing is fetched, updateInProgress stays false and the previous
        // config is kept.
        if (newsfeedSettings != null) {
            updateInProgress = true
            val country: String? = withContext(Dispatchers.IO) {
                countryProvider.getCountryCode()
            }

            val response = oddsNetworkDataProvider.fetchOddsConfig(
                        OddsRequest(
                            product = newsfeedSettings.productCode,
                            region = newsfeedSettings.region,
                            country = country)
                )
            // On success the config becomes null when multipleBet is set without a usable
            // multiBetUrl; otherwise multipleBetUrl is copied only when multipleBet is true.
            response.fold(
                onSuccess = {
                    lastUpdateTime = timeProvider.now()

                    config =
                        if (it.multipleBet && (it.multiBetUrl == null || (it.multiBetUrl?.isBlank() == true))) {
                            // Multiple bet is enabled but the URL is null or blank, so there is no config
                            null
                        } else {
                            // Create its representation
                            OddsConfig (
                                providerName = it.providerName,
                                oddsIconUrl = it.oddsIconUrl,
                                oddsSecondaryLogoUrl = it.oddsSecondaryLogoUrl,
                                oddsLogoUrl = it.oddsLogoUrl,
                                oddsLogoClickUrl = it.oddsLogoClickUrl,
                                multipleBetUrl = if (it.multipleBet) { it.multiBetUrl } else { null }
                            )
                        }
                    updateInProgress = false
                }, onFailure = {
                    updateInProgress = false

                    if (it is ApiException && it.code == 400) {
                        // Only a 400 restarts the interval; other failures leave lastUpdateTime
                        // unchanged, so the next call tries again.
                        lastUpdateTime = timeProvider.now()

                        // A bad request clears the config until the next interval
                        config = null
                    }
                }
            )
        }
    }

    suspend fun updateIfNeededAndWaitForResult() {
        // Taking the permit even when idle stops two callers that both see updateInProgress false
        // from fetching in parallel; the second re-checks the elapsed time inside updateIfNeeded.
        if (!updateInProgress) {
            requestSemaphore.withPermit {
                updateIfNeeded()
            }
        } else {
            // Having a request in progress, waiting for its completion
            requestSemaphore.withPermit {}
        }
    }
}
