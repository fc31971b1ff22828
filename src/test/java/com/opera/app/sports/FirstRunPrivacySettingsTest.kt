/*
 * Walks a first start through the splash by tapping, in order, the terms accept button, the
 * privacy settings button, the personalised ads toggle and the end button, waiting before each tap
 * until that view is shown and enabled. After the home set-up it checks the news tab, the stored
 * privacy acceptance, and consent with personalised ads off and general interest on.
 */
package com.opera.app.sports

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AppServices

/** The first start's privacy settings: Done accepts the privacy terms with the choices made there and leads to the home. */
@RunWith(RobolectricTestRunner::class)
class FirstRunPrivacySettingsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun doneLeadsHomeWithTheChoicesMade() {
        withFirstStartNewsServer(tmp) { _ ->
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            for (button in listOf(R.id.splash_terms_accept_button, R.id.privacy_settings_button, R.id.personalised_ads_setting, R.id.end_button)) {
                // Looked up again on every call, so a view added after the previous tap is still
                // found; null while it is hidden or disabled.
                val view = { activity.findViewById<View>(button)?.takeIf { it.isShown && it.isEnabled } }
                waitFor(activity.resources.getResourceEntryName(button)) { view() != null }
                view()!!.performClick()
            }
            waitFor("the home set-up") { activity.sessionTracker.isActive }
            assertEquals("NEWS", activity.tabHost!!.currentTabTag)
            assertEquals(true, AppServices.getSharedPreferences(1).getBoolean("accepted_privacy", false))
            assertEquals(false, AppServices.getConsent().getBoolean("allow_personalised_ads"))
            assertEquals(true, AppServices.getConsent().getBoolean("allow_general_interest"))
        }
    }
}
