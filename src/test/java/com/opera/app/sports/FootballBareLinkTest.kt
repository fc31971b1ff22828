package com.opera.app.sports

import android.content.Intent
import android.net.Uri
import android.os.Looper
import com.opera.app.sports.football.FootballApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** op-sports://football, a link to the football part that names no page (its path is empty), launches the app and opens nothing. */
class FootballBareLinkTest : FootballApp() {
    @Test
    fun linkWithoutAPageLeavesTheHome() {
        server().use { server ->
            val activity = startApp(server, Intent(Intent.ACTION_VIEW, Uri.parse("op-sports://football")))
            waitFor("the launch link taken from the queue") { activity.pendingIntents.isEmpty() }
            // The link's action runs on the tab host's next pass.
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertEquals(null, footballHost(activity)?.navController?.currentBackStackEntry?.arguments?.getLong("match_id", -1)?.takeIf { it != -1L })
        }
    }
}
