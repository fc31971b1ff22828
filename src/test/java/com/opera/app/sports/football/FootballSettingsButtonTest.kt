package com.opera.app.sports.football

import android.view.View
import com.opera.app.sports.R
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.SettingsFragment

/** The Scores tab's settings button (the scores screen's action bar) opens the settings list over the tabs. */
class FootballSettingsButtonTest : FootballApp() {
    @Test
    fun theScoresSettingsButtonOpensTheSettingsList() {
        server().use { server ->
            val activity = scoresTab(server)
            activity.findViewById<View>(R.id.settings_icon)!!.performClick()
            waitForText(activity, activity.getString(R.string.select_language))
            val settings = activity.supportFragmentManager.findFragmentById(R.id.top_fragment_container)
            assertTrue("$settings", settings is SettingsFragment)
        }
    }
}
