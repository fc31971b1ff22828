/*
 * Launches the app with a match link as its start intent and polls, for up to twenty seconds of
 * real time, until the football host's current destination carries match_id 101.
 */
package com.opera.app.sports

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.opera.app.sports.football.FootballApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** op-sports://football/match?id=N that launches the app (queued until the home set-up) opens that match's page. */
class FootballLaunchLinkTest : FootballApp() {
    @Test
    fun launchLinkOpensTheMatchPage() {
        server().use { server ->
            val activity = startApp(server, Intent(Intent.ACTION_VIEW, Uri.parse("op-sports://football/match?id=101")))
            // Null until a football host with a back stack entry exists; -1 when that entry has no
            // match_id.
            fun shownMatch() = footballHost(activity)?.navController?.currentBackStackEntry?.arguments?.getLong("match_id", -1)
            val end = System.currentTimeMillis() + 20_000
            while (shownMatch() != 101L && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertEquals(101L, shownMatch())
        }
    }
}
