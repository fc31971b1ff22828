/*
 * Assembles the web page URL for one football page described by the PageInfo saved under
 * "football_page_info". The base is the string footballDataProvider.formatTime returns for
 * pageInfo.matchId, with campaign parameters added. The builder then appends the language, country
 * and uid parameters when settings exist, an optional geoip code and the tab. The result is
 * finally passed through withExtra.
 */
package com.opera.android.apexfootball.tournamentdetails

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.CountryProvider
import unnamed.CampaignParamsAppender
import unnamed.NewsfeedSettingsProvider
import unnamed.FootballDataProvider
import unnamed.PageInfo
import unnamed.withExtra

class FootballTournamentH5ViewModel(
    savedStateHandle: SavedStateHandle,
    private val footballDataProvider: FootballDataProvider,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val referrerAppender: CampaignParamsAppender,
    private val countryProvider: CountryProvider
) : BaseViewModel() {

    /**
     * A missing "football_page_info" entry throws NullPointerException when the view model is
     * constructed.
     */
    val pageInfo = savedStateHandle.get<PageInfo>("football_page_info")!!

    suspend fun buildH5Url(): String {
        val baseUrl = footballDataProvider.formatTime(pageInfo.matchId)
        val urlBuilder = Uri.parse(referrerAppender.addCampaignParams(baseUrl)).buildUpon()
        // With no settings, the language, country and uid parameters are all left out, but tab is
        // still added.
        newsfeedSettingsProvider.getSettings()?.let { settings ->
            urlBuilder.appendQueryParameter("language", settings.language)
            urlBuilder.appendQueryParameter("country", settings.region)
            urlBuilder.appendQueryParameter("uid", settings.userId)
        }
        // Runs on the IO dispatcher; a null code leaves out the geoip parameter.
        val geoIpCode = withContext(Dispatchers.IO) { countryProvider.getCountryCode() }
        geoIpCode?.let { urlBuilder.appendQueryParameter("geoip-country-code", it) }
        // Uri.Builder encodes the page id, so ids with spaces or ampersands stay a single
        // parameter.
        urlBuilder.appendQueryParameter("tab", pageInfo.pageId)
        // A null extra is replaced with an empty string before withExtra is called.
        return urlBuilder.build().toString().withExtra(pageInfo.extra ?: "")
    }
}
