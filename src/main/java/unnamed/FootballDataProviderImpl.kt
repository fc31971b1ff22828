/*
 * Serves football settings read from remote config: URLs built from a base website address, a
 * batch size, onboarding data parsed from JSON, and a flow of odds-config results. The flow ticks
 * once at start and then after each delay, and every tick rereads the odds flag, fetching config
 * from the repository only when the flag is set. A single upstream, started in the main scope on
 * first collection, is shared by all collectors and replays the latest result.
 */
package unnamed

import com.opera.android.apexfootball.di.OnboardingData
import com.opera.android.apexfootball.di.OnboardingDataJsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlin.time.Duration.Companion.minutes

class FootballDataProviderImpl(
    private val footballConfig: FootballConfig,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val apexConfigRepository: ApexConfigRepository,
    mainScope: CoroutineScope
) : FootballDataProvider {

    // Re-evaluated right away and then once per CACHE_DURATION
    private val oddsConfig: Flow<FetchResult> = flow {
        while (true) {
            delay(CACHE_DURATION)
            emit(Unit)
        }
    }
        .onStart { emit(Unit) }
        .map {
            val flag =
                footballConfig.remoteConfig.getBoolean("football_enable_odds")
            val nextStep = if (flag) {
                loadOddsConfig()
            } else FetchResult.Empty
            nextStep
        }
        .shareIn(mainScope, SharingStarted.Lazily, 1)
        .distinctUntilChanged()

    private suspend fun loadOddsConfig(): FetchResult {
        // A null config maps to Empty, the same result as the flag being off.
        val newConfig = apexConfigRepository.getConfig() ?: return FetchResult.Empty
        val oddsOnScoresByDefault = footballConfig.remoteConfig.getBoolean(
            "apex_enable_odds_on_scores_by_default")
        return FetchResult.FetchResultSuccess(newConfig, oddsOnScoresByDefault)
    }

    /**
     * The base URL is joined by plain concatenation, so it needs a trailing slash; base B and 1700
     * give B followed by client/tournament/1700.
     */
    override fun formatTime(timestampSeconds: Long): String = footballConfig.remoteConfig
                    .getString("football_website_url") +
            "client/tournament/$timestampSeconds"

    override fun formatDate(timestampSeconds: Long): String = footballConfig.remoteConfig
                    .getString("football_website_url") +
            "client/events/$timestampSeconds"

    override fun formatDuration(timestampSeconds: Long): String = footballConfig.remoteConfig
                    .getString("football_website_url") +
            "client/team/$timestampSeconds"

    override fun getSteps() = oddsConfig

    override fun predictorUrl(): String = footballConfig.remoteConfig
                    .getString("football_predictor_url")

    override fun betTipsUrl(): String = footballConfig.remoteConfig
                    .getString("football_bet_tips_url")

    /**
     * toInt keeps the low 32 bits of the long.
     */
    override val stepCount: Int get() = footballConfig.remoteConfig
                    .getLong("football_batch_odds_max_ids_number").toInt()

    override val onboardingData: OnboardingData?
        get() {
            return try {
                val string = footballConfig.remoteConfig
                    .getString("football_onboarding_data")
                    .takeIf {
                        // An empty value means no onboarding data and returns null without
                        // parsing.
                        it.isNotEmpty()
                    } ?: return null
                OnboardingDataJsonAdapter(Moshi.Builder().build())
                    .fromJson(string)
            } catch (e: JsonDataException) {
                // A JSON shape mismatch gives null, like a missing value.
                null
            }
        }

    companion object {
        /**
         * Ticks are spaced by this delay plus the time each fetch takes, since emit waits for the
         * map step.
         */
        val CACHE_DURATION = 1.minutes
    }
}
