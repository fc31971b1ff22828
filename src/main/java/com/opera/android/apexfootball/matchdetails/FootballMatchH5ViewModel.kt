/*
 * Builds the web page URL for one tab of a match from the PageInfo held in saved state. buildH5Url
 * starts from the provider's URL for the match id, adds campaign parameters, then appends
 * language, country and uid when newsfeed settings exist. It adds a geoip country code when one is
 * available, then the tab's page id, and applies the page's extra.
 */
package com.opera.android.apexfootball.matchdetails

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.SavedStateHandle
import unnamed.FootballDataProvider
import unnamed.BaseViewModel
import unnamed.CountryProvider
import unnamed.CampaignParamsAppender
import unnamed.NewsfeedSettingsProvider
import unnamed.PageInfo
import unnamed.withExtra

class FootballMatchH5ViewModel(
    savedStateHandle: SavedStateHandle,
    private val footballDataProvider: FootballDataProvider,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val referrerAppender: CampaignParamsAppender,
    private val countryProvider: CountryProvider,
) : BaseViewModel() {
    /**
     * The `!!` makes creation throw when "football_page_info" is missing.
     */
    val pageInfo = MutableStateFlow(savedStateHandle.get<PageInfo>("football_page_info")!!)
    val pageInfoFlow = pageInfo.asStateFlow()

    suspend fun buildH5Url(): String {
        val page = pageInfoFlow.value
        val url = footballDataProvider.formatDate(page.matchId)
            .let { referrerAppender.addCampaignParams(it) }

        // The builder keeps the URL's existing query and appends encoded parameters after it.
        val build = Uri.parse(url).buildUpon()

        newsfeedSettingsProvider.getSettings()?.let { settings ->
            build.appendQueryParameter("language", settings.language)
            build.appendQueryParameter("country", settings.region)
            build.appendQueryParameter("uid", settings.userId)
        }

        // The country code is read on the IO dispatcher; a null code adds no parameter.
        withContext(Dispatchers.IO) { countryProvider.getCountryCode() }?.let {
            build.appendQueryParameter("geoip-country-code", it)
        }

        // The tab parameter is always added, after any optional ones.
        val fullUrl = build.appendQueryParameter("tab", page.pageId)
            .build().toString()

        // A null extra is passed on as an empty string.
        return fullUrl.withExtra(page.extra ?: "")
    }
}
