/*
 * Checks, by the package manager's own resolution, that the launcher intent and two op-sports
 * deep-link shapes open MainActivity, while another op-sports host opens nothing.
 */
package com.opera.app.sports

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J1/J9: the system reaches the app the ways users do: the launcher and the op-sports deep links. */
@RunWith(RobolectricTestRunner::class)
class StartupManifestTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun resolve(uri: String): String? {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolves the link the way a browser's startActivity would: BROWSABLE plus
        // MATCH_DEFAULT_ONLY only match filters that declare both categories, and no match gives
        // null.
        return app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name
    }

    @Test
    fun launcherAndDeepLinksOpenMainActivity() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // A missing launcher entry gives a null intent, so this compares against null rather than
        // throwing.
        assertEquals(MAIN, launch?.component?.className)
        assertEquals(MAIN, resolve("op-sports://article?transcoded_url=https%3A%2F%2Flocalhost%2Fa&display_mode=1"))
        assertEquals(MAIN, resolve("op-sports://football/match/42"))
        // Other op-sports hosts are not the app's deep links.
        assertNull(resolve("op-sports://settings"))
    }

    private companion object {
        const val MAIN = "com.opera.app.sports.MainActivity"
    }
}
