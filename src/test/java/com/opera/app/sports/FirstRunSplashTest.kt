package com.opera.app.sports

import android.os.Looper
import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppServices
import unnamed.LocaleUtils
import unnamed.Sports
import unnamed.SportsApiClient
import java.io.File

/** The first start: MainActivity's splash gets a user id from the news server, asks for the terms and privacy, then the home set-up runs. */
@RunWith(RobolectricTestRunner::class)
class FirstRunSplashTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun termsAndPrivacyThenHome() {
        withFirstStartNewsServer(tmp) { _ ->
            val country = java.util.Locale.getDefault().country
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            for (button in listOf(R.id.splash_terms_accept_button, R.id.privacy_allow_button)) {
                waitFor(activity.resources.getResourceEntryName(button)) { activity.findViewById<View>(button)?.isShown == true }
                activity.findViewById<View>(button)!!.performClick()
            }
            waitFor("the home set-up") { activity.sessionTracker.isActive }
            assertEquals("NEWS", activity.tabHost!!.currentTabTag)
            val userId = AppServices.getMatchRepository().getUserId(LocaleUtils.getCountry(), LocaleUtils.getLanguage())
            assertEquals(32, userId!!.length)
            assertEquals(country, LocaleUtils.getCountry())
        }
    }
}

/** Runs [block] against a news server (a copy of its example data in [tmp]) that the app's news API names, as a first start finds it. */
internal fun withFirstStartNewsServer(tmp: TemporaryFolder, block: (ReplacementServer) -> Unit) {
    val data = tmp.newFolder()
    File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
    ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
        AppServices.settings().setString("news_base_url", server.url.trimEnd('/'))
        AppServices.getSportsApiClient().newsClient =
            SportsApiClient.createClient(SportsApiClient.buildNewsUrl(Sports.getRegion(), Sports.getLang()))
        runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
        block(server)
    }
}
