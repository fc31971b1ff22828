package com.opera.android.apexfootball

import android.net.Uri
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import unnamed.FootballController
import unnamed.NewsfeedSettingsProvider
import unnamed.FootballDataProvider

/**
 * The football host's view model: the remote settings (bet-tips and predictor pages) and the
 * news user's settings those pages take.
 */
class FootballMainViewModel(
    val configProvider: Provider<FootballDataProvider>,
    val footballController: Provider<FootballController>,
    private val newsfeedSettingsProvider: Provider<out NewsfeedSettingsProvider>,
) : ViewModel() {

    /**
     * The web page at url with the news user's language, country and id; without settings the
     * page is opened as given.
     */
    fun buildUrl(url: String): String {
        val builder = Uri.parse(url).buildUpon()
        newsfeedSettingsProvider.get().settings?.let { settings ->
            builder.appendQueryParameter("language", settings.language)
            builder.appendQueryParameter("country", settings.region)
            builder.appendQueryParameter("uid", settings.userId)
        }
        return builder.build().toString()
    }
}
