package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/**
 * Holds the preferences [DataStore].
 */
class FootballPrefs(val store: DataStore<Preferences>) {

    /** Whether the user has finished the football onboarding. */
    suspend fun tipsOnboarded(): Boolean =
        store.data.first()[FootballPreferenceKeys.onboardingCompleted] ?: false

    /** Marks the football onboarding as finished, so the football host opens at the scores. */
    suspend fun setTipsOnboarded() {
        store.edit { it[FootballPreferenceKeys.onboardingCompleted] = true }
    }

    /** Remembers that the team favourites tip was shown, so it shows only once. */
    suspend fun markFavouritesTipShown() {
        store.edit { it[FootballPreferenceKeys.teamFavouritesTipShown] = true }
    }

    /** Remembers that the "add a favourite team" prompt was dismissed. */
    suspend fun dismissTeamSubscriptionTip() {
        store.edit { it[FootballPreferenceKeys.teamSubscriptionTipDismissed] = true }
    }

    /** Remembers the odds provider whose odds are shown. */
    suspend fun setOddsProvider(name: String) {
        store.edit { it[FootballPreferenceKeys.oddsProviderName] = name }
    }
}
