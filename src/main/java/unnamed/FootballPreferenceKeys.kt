/*
 * Defines typed DataStore Preferences keys: two string entries and four boolean flags, each bound
 * to a fixed stored name.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * DataStore finds entries by these name strings, so renaming one leaves values stored under the
 * old name unread.
 */
object FootballPreferenceKeys {
  val recentSearchQueries: Preferences.Key<String> = stringPreferencesKey("recent_search_queries")
  val oddsProviderName: Preferences.Key<String> = stringPreferencesKey("odds_provider_name")
  val teamFavouritesTipShown: Preferences.Key<Boolean> = booleanPreferencesKey("team_favourites_tip_shown")
  val teamSubscriptionTipDismissed: Preferences.Key<Boolean> = booleanPreferencesKey("team_subscription_tip_dismissed")
  val onboardingCompleted: Preferences.Key<Boolean> = booleanPreferencesKey("onboarding_completed")
  val allowOddsOnScores: Preferences.Key<Boolean> = booleanPreferencesKey("allow_odds_on_scores")
}
