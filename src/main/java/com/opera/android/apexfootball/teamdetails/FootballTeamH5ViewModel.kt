/*
 * Builds the web page URL for one team tab from the page info stored in saved state. The base
 * comes from footballDataProvider.formatDuration(teamId) with campaign params added. Settings,
 * geoip country and tab are appended as query params in that order, and the page info's extra is
 * added last through withExtra.
 */
package com.opera.android.apexfootball.teamdetails

import android.net.Uri
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.CountryProvider
import androidx.lifecycle.SavedStateHandle
import unnamed.CampaignParamsAppender
import unnamed.NewsfeedSettingsProvider
import unnamed.FootballDataProvider
import unnamed.TeamDetailPageInfo
import unnamed.withExtra

class FootballTeamH5ViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val footballDataProvider: FootballDataProvider,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val referrerAppender: CampaignParamsAppender,
    private val countryProvider: CountryProvider
) : BaseViewModel() {

    /**
     * !! makes construction throw if saved state has no "football_page_info" entry.
     */
    val teamPageInfo: TeamDetailPageInfo =
        savedStateHandle.get<TeamDetailPageInfo>("football_page_info")!!

    suspend fun buildH5Url(): String {
        val teamId = teamPageInfo.teamId
        return referrerAppender.addCampaignParams(footballDataProvider.formatDuration(teamId)).let {
            Uri.parse(it).buildUpon().apply {
                // If no settings are available, language, country and uid are all omitted
                // together.
                newsfeedSettingsProvider.getSettings()?.also { settings ->
                    appendQueryParameter("language", settings.language)
                    appendQueryParameter("country", settings.region)
                    appendQueryParameter("uid", settings.userId)
                }
                // The lookup runs on the IO dispatcher. A null code
                // leaves out geoip-country-code.
                withContext(Dispatchers.IO) {
                    countryProvider.getCountryCode()
                }?.also { country ->
                    appendQueryParameter("geoip-country-code", country)
                }
                // Tab is always appended, whatever settings or country lookup returned.
                appendQueryParameter("tab", teamPageInfo.id)
            }.build().toString()
        }.let { it.withExtra(teamPageInfo.extra ?: "") }
    }
}
