package com.opera.android.apexfootball.matchdetails

import android.net.Uri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import unnamed.ApexFootballSettings
import unnamed.BaseViewModel
import unnamed.ComponentProviders
import unnamed.CountryProvider
import unnamed.FootballScope
import unnamed.LifecycleOwner2
import unnamed.NewsfeedSettingsProvider
import unnamed.PageInfo
import unnamed.qb2

class FootballMatchH5ViewModel(
    savedStateHandle: FootballScope,
    private val footballDataProvider: ApexFootballSettings,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val referrerAppender: LifecycleOwner2,
    private val countryProvider: CountryProvider,
) : BaseViewModel() {
    private val pageInfo = MutableStateFlow(savedStateHandle.get<PageInfo>("football_page_info")!!)
    val pageInfoFlow = pageInfo.asStateFlow()

    suspend fun buildH5Url(): String {
        val page = pageInfoFlow.value
        // The base URL is built from the match id, with a referrer added before any query
        // parameters.
        val url = footballDataProvider.formatDate(page.matchId)
            .let { referrerAppender.appendReferrer(it) }

        val build = Uri.parse(url).buildUpon()

        // Without settings, language, country and uid are all left out.
        newsfeedSettingsProvider.getSettings()?.let { settings ->
            build.appendQueryParameter("language", settings.language)
            build.appendQueryParameter("country", settings.region)
            build.appendQueryParameter("uid", settings.userId)
        }

        // The country code is read on the qb2.b context; a null code adds no parameter.
        withContext(qb2.b) { countryProvider.getCountryCode() }?.let {
            build.appendQueryParameter("geoip-country-code", it)
        }

        // The tab parameter is appended last and always carries the page id.
        val fullUrl = build.appendQueryParameter("tab", page.pageId)
            .build().toString()

        return ComponentProviders.appendExtra(fullUrl, page.extra ?: "")
    }
}
