/*
 * Opens the settings list from the news tab of a returning user's MainActivity and taps its rows
 * by their visible text. The language test needs the supported-locale list from the remote config
 * values written before the class, picks the second language, and checks the locale and the
 * activity re-created through the controller. The dark mode test picks the dark theme and checks
 * the night mode, the stored value and a relaunch of MainActivity.
 */
package com.opera.app.sports

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppServices
import unnamed.LocaleUtils
import java.io.File
import java.util.Locale

/** The settings list opened by the news tab's settings button: the language and dark mode rows' jobs. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun fetchedValues() {
            // The supported locales the news service offers (remote cms_news_supported_list).
            val values = File.createTempFile("remote", ".properties")
            // English for US and French for France, with English listed first, so the dialog's
            // item 1 is Français.
            values.writeText("cms_news_supported_list={\"language_list\":[\"en\",\"fr\"],\"default_language\":\"en\"," +
                "\"default_country\":\"US\",\"supported_languages\":{\"en\":{\"name\":\"English\",\"countries\":[\"US\"]}," +
                "\"fr\":{\"name\":\"Français\",\"countries\":[\"FR\"]}}}\n")
            System.setProperty("firebase.remoteconfig.values", values.path)
        }

        @JvmStatic
        @AfterClass
        fun noValues() {
            System.clearProperty("firebase.remoteconfig.values")
        }
    }

    @get:Rule
    val crashes = MainThreadCrashes()

    /**
     * Set by settingsList; the language test reads it again after the re-creation to reach the new
     * activity.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** Starts the launcher activity and taps the news tab's settings button. */
    private fun settingsList(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        runCatching { WorkManager.initialize(app, Configuration.Builder().build()) }
        firstRunDone()
        // Built with the launcher intent, as a start from the home screen would be.
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val activity = controller.get()
        waitFor("the news tab") { activity.findViewById<View>(R.id.start_button) != null }
        activity.findViewById<View>(R.id.start_button)!!.performClick()
        // The list counts as open once a row showing the select_language text is visible.
        waitFor("the settings list") { row(activity, activity.getString(R.string.select_language)) != null }
        return activity
    }

    /** The list row of the window that shows [text]. */
    private fun row(activity: MainActivity, text: String): View? {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        // Finds the first visible TextView whose text equals text exactly, depth first, then
        // climbs parents up to the direct child of a RecyclerView, which is the row that takes the
        // click.
        var row = find(activity.window.decorView) ?: return null
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    @Test
    fun languageRowSetsTheChosenLocale() {
        val activity = settingsList()
        // The language dialog is built from cms_news_supported_list, so the fetched value must be
        // present before the row is tapped.
        waitFor("the fetched locales") { AppServices.getConsent().getString("cms_news_supported_list").isNotEmpty() }
        row(activity, activity.getString(R.string.select_language))!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        assertEquals(listOf("English", "Français"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        // Clicks position 1, Français; the looper is then idled so that the locale change and the
        // re-creation run.
        list.performItemClick(null, 1, 1)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(Locale("fr", "FR"), LocaleUtils.getLocale(activity))
        // MainActivity re-created itself in the new locale.
        assertTrue(activity.isDestroyed)
        // The controller now holds the new instance, whose configuration is French.
        assertNotSame(activity, controller.get())
        assertEquals("fr", controller.get().resources.configuration.locales[0].language)
    }

    @Test
    fun darkModeRowAppliesDarkMode() {
        val activity = settingsList()
        row(activity, activity.getString(R.string.dark_mode))!!.performClick()
        // The dark mode row opens a page of theme rows rather than applying a theme itself.
        waitFor("the theme page") { row(activity, activity.getString(R.string.theme_dark)) != null }
        row(activity, activity.getString(R.string.theme_dark))!!.performClick()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The default 2 is returned only when no value is stored, so reading 1 shows that the
        // choice was written.
        assertEquals(1, AppServices.getSharedPreferences(9).getInt("dark_mode", 2))
        // The theme change relaunches MainActivity (LaunchObserver) and finishes this one.
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relaunch.component!!.className)
        assertTrue(relaunch.hasExtra("extra_intent_origin_id"))
        assertTrue(activity.isFinishing)
    }
}
