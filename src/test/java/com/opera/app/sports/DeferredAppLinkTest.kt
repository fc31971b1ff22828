package com.opera.app.sports

import android.view.View
import androidx.work.Configuration
import androidx.work.WorkManager
import com.opera.app.sports.browser.BrowserPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppServices
import unnamed.Sports
import unnamed.SportsApiClient
import java.io.File

/**
 * A first start with a deferred app link (Facebook's, as the stand-in gives it): the link arrives during the terms
 * and privacy screens and opens its page once the home set-up has run (through the `fbalink` setting).
 */
@RunWith(RobolectricTestRunner::class)
class DeferredAppLinkTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun deferredLinkOpensItsPageAfterTheTerms() {
        val data = tmp.newFolder()
        File("stubs/newsserver/example").copyRecursively(data, overwrite = true)
        ReplacementServer("stubs/newsserver/newsserver.py", data.path).use { server ->
            AppServices.settings().setString("news_base_url", server.url.trimEnd('/'))
            AppServices.getSessionStore().newsClient =
                SportsApiClient.createClient(SportsApiClient.buildNewsUrl(Sports.getRegion(), Sports.getLang()))
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            val page = server.url + "article/e01"
            System.setProperty("facebook.deferred_applink", "op-sports://article?transcoded_url=$page&display_mode=web")
            try {
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                fun shown() = activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container) as? BrowserPageFragment
                for (button in listOf(R.id.splash_terms_accept_button, R.id.privacy_allow_button)) {
                    waitFor(activity.resources.getResourceEntryName(button)) { activity.findViewById<View>(button)?.isShown == true }
                    assertNull(shown())
                    activity.findViewById<View>(button)!!.performClick()
                }
                waitFor("the link's page") { shown()?.view != null }
                assertEquals(page, shown()!!.getPageInfo().url)
            } finally {
                System.clearProperty("facebook.deferred_applink")
            }
        }
    }
}
