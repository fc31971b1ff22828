package unnamed

import androidx.datastore.preferences.core.Preferences as AttributeHolder
import androidx.datastore.preferences.core.booleanPreferencesKey as booleanKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Each string names a stored value; renaming it makes the key read a different entry.
 */
object FootballPreferenceKeys {
  val recentSearchQueries: AttributeHolder.Key<String> = stringPreferencesKey("recent_search_queries")
  val oddsProviderName: AttributeHolder.Key<String> = stringPreferencesKey("odds_provider_name")
  val teamFavouritesTipShown: AttributeHolder.Key<Boolean> = booleanKey("team_favourites_tip_shown")
  val teamSubscriptionTipDismissed: AttributeHolder.Key<Boolean> = booleanKey("team_subscription_tip_dismissed")
  val onboardingCompleted: AttributeHolder.Key<Boolean> = booleanKey("onboarding_completed")
  val allowOddsOnScores: AttributeHolder.Key<Boolean> = booleanKey("allow_odds_on_scores")
}
