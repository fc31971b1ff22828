package com.opera.app.sports

import android.view.View
import com.opera.app.sports.browser.BrowserPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
        withFirstStartNewsServer(tmp) { server ->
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
