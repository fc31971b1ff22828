/*
 * Holds the onboarding state for the fragment: the settings and football-data providers it uses
 * for the locale-specific team lookup, a fallback set of three teams, and a hot state flow of step
 * results.
 */
package com.opera.android.apexfootball.onboarding

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.opera.android.apexfootball.di.OnboardingTeam
import com.opera.app.sports.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import unnamed.BaseViewModel
import unnamed.FetchResult
import unnamed.NewsfeedSettingsProvider
import unnamed.FootballDataProvider

class FootballOnboardingViewModel(
    val context: Context,
    val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    val footballDataProvider: FootballDataProvider,
) : BaseViewModel() {

    /**
     * Built once on first access from localized string resources, then reused. The fragment uses
     * it when no locale-specific list of at least three teams exists.
     */
    val suggestedTeams by lazy {
        Triple(
            OnboardingTeam(
                name = context.getString(R.string.manchester_united_team_name),
                logoUrl = "https://cdn.example/images/26346.webp"
            ),
            OnboardingTeam(
                name = context.getString(R.string.liverpool_team_name),
                logoUrl = "https://cdn.example/images/25694.webp"
            ),
            OnboardingTeam(
                name = context.getString(R.string.arsenal_team_name),
                logoUrl = "https://cdn.example/images/25508.webp"
            )
        )
    }

    /**
     * Started eagerly in viewModelScope, so collecting getSteps begins when the view model is
     * created. Its latest value, starting at Loading, survives recreation of the fragment's view.
     */
    val selectedTeamName = footballDataProvider.getSteps().stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        FetchResult.Loading
    )
}
