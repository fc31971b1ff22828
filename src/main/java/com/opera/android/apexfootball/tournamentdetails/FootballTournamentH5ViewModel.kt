package com.opera.android.apexfootball.tournamentdetails

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.withContext
import unnamed.BaseViewModel
import unnamed.ComponentProviders
import unnamed.CountryProvider
import unnamed.LifecycleOwner2
import unnamed.NewsfeedSettingsProvider
import unnamed.OnboardingRepository
import unnamed.PageInfo
import unnamed.qb2

class FootballTournamentH5ViewModel(
    savedStateHandle: SavedStateHandle,
    private val footballDataProvider: OnboardingRepository,
    private val newsfeedSettingsProvider: NewsfeedSettingsProvider,
    private val referrerAppender: LifecycleOwner2,
    private val countryProvider: CountryProvider
) : BaseViewModel() {

    /**
     * Throws if "football_page_info" is absent, so the view model cannot be built without it.
     */
    val pageInfo = savedStateHandle.get<PageInfo>("football_page_info")!!

    suspend fun buildH5Url(): String {
        val baseUrl = footballDataProvider.formatTime(pageInfo.tournamentId)
        val urlBuilder = Uri.parse(referrerAppender.appendReferrer(baseUrl)).buildUpon()
        // With no settings, language, country and uid are all omitted, but the URL is still built.
        newsfeedSettingsProvider.getSettings()?.let { settings ->
            urlBuilder.appendQueryParameter("language", settings.language)
            urlBuilder.appendQueryParameter("country", settings.region)
            urlBuilder.appendQueryParameter("uid", settings.userId)
        }
        // Runs on qb2.b; a null code leaves out the geoip parameter.
        val geoIpCode = withContext(qb2.b) { countryProvider.getCountryCode() }
        geoIpCode?.let { urlBuilder.appendQueryParameter("geoip-country-code", it) }
        urlBuilder.appendQueryParameter("tab", pageInfo.pageId)
        // A null extra is passed on as an empty string.
        return ComponentProviders.buildUrl(urlBuilder.build().toString(), pageInfo.extra ?: "")
    }
}
