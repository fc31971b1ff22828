/*
 * Opens the licences screen directly and compares its first row with the first entry of the JSON
 * asset it lists. It then taps that row's project name and checks that the started ACTION_VIEW
 * intent carries the entry's url.
 */
package com.opera.sports.hype

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.licenses.ThirdPartyLicensesActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The licences screen lists the libraries of its asset; a library's name opens its page. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyLicensesTest {
    @get:Rule val dir = TemporaryFolder()

    @Test
    fun listsTheAssetsLibrariesAndOpensOne() {
        ChatRun(dir.root).use { run ->
            val activity = Robolectric.buildActivity(ThirdPartyLicensesActivity::class.java).setup().get()
            val list = activity.requireViewById<RecyclerView>(R.id.third_party_licenses)
            // Polled, as rows may not be laid out right after setup, and getChildAt(0) below needs
            // one.
            ChatRun.await("the libraries") { list.childCount > 0 }
            // Read from the same asset the screen lists, so the first row must match the asset's
            // first object in order.
            val first = JSONArray(run.app.assets.open("licenses/third_party_licenses.json").reader().readText())
                .getJSONObject(0)
            val project = list.getChildAt(0).requireViewById<TextView>(R.id.project)
            assertEquals(first.getString("project"), project.text.toString())
            ChatRun.await("the library's name shown and enabled") { project.isShown && project.isEnabled }
            project.performClick()
            // The view intent is recorded on the application's shadow, and nextStartedActivity
            // takes it from there.
            val opened = shadowOf(run.app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(first.getString("url"), opened.dataString)
        }
    }
}
