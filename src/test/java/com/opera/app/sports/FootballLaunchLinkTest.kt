package com.opera.app.sports

import android.content.Intent
import android.net.Uri
import android.os.Looper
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
import unnamed.NavControllerFragment
import unnamed.Sports
import java.io.File

/** op-sports://football/match?id=N that launches the app (queued until the home set-up) opens that match's page. */
@RunWith(RobolectricTestRunner::class)
class FootballLaunchLinkTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun launchLinkOpensTheMatchPage() {
        val data = File(tmp.newFolder(), "example.json")
        File("stubs/footballserver/example.json").copyTo(data)
        ReplacementServer("stubs/footballserver/footballserver.py", data.path).use { server ->
            val values = tmp.newFile("remote.properties")
            values.writeText(listOf("apex_football_base_url", "apex_oscore_football_base_url", "apex_news_football_base_url")
                .joinToString("\n", postfix = "\n") { "$it=${server.url}" })
            System.setProperty("firebase.remoteconfig.values", values.path)
            AppServices.settings().setString("base_url", server.url.trimEnd('/'))
            AppServices.getMatchRepository().storeUserId("user-1", Sports.getRegion(), Sports.getLang())
            runCatching { WorkManager.initialize(RuntimeEnvironment.getApplication(), Configuration.Builder().build()) }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("op-sports://football/match?id=101"))
            firstRunDone()
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            fun shownMatch() = (activity.supportFragmentManager.findFragmentByTag("SCORES") as? NavControllerFragment)
                ?.takeIf { it.view != null }?.navController?.currentBackStackEntry?.arguments?.getLong("match_id", -1)
            val end = System.currentTimeMillis() + 20_000
            while (shownMatch() != 101L && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            assertEquals(101L, shownMatch())
        }
    }
}
