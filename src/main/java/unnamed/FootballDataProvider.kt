package unnamed

import com.opera.android.apexfootball.di.OnboardingData
import kotlinx.coroutines.flow.Flow

/**
 * The football settings from remote config (FootballDataProviderImpl): the odds provider, the
 * football web pages and the onboarding teams.
 */
interface FootballDataProvider {
    /** The odds provider's config, again whenever it changes. */
    fun getSteps(): Flow<FetchResult>

    /** The web page of the competition with this id. */
    fun formatTime(timestampSeconds: Long): String

    /** The web page of the match with this id. */
    fun formatDate(timestampSeconds: Long): String

    /** The web page of the team with this id. */
    fun formatDuration(timestampSeconds: Long): String

    /** The predictor page; empty when there is none. */
    fun predictorUrl(): String

    /** The bet-tips page; empty when there is none. */
    fun betTipsUrl(): String

    /** How many match ids one odds request may carry. */
    val stepCount: Int

    /** The suggested onboarding teams per region and language; null when not set. */
    val onboardingData: OnboardingData?
}
