package com.opera.app.sports.football

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.opera.app.sports.MainActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The match page opened from the program's start: scores tab, then the match's row. The screen is tall enough for
 * every section of the info tab to be laid out.
 */
@Config(qualifiers = "w360dp-h2000dp")
abstract class FootballMatchPage : FootballApp() {
    protected fun openMatch(server: com.opera.app.sports.ReplacementServer, team: String): MainActivity {
        val activity = scoresTab(server)
        val row = rowOf(activity.window.decorView, team)!!
        row.performClick()
        return activity
    }

    /** The texts of the window's views and of its Compose views (the match table), in order. */
    protected fun allTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } }
        view is ViewGroup -> (0 until view.childCount).flatMap { allTexts(view.getChildAt(it)) }
        else -> texts(view)
    }

    /** Runs the app (its clock too: the tabs' pager scrolls) until [done] holds for the window's texts. */
    protected fun waitFor(activity: MainActivity, what: String, done: (List<String>) -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done(allTexts(activity.window.decorView))) {
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $what; the window shows ${allTexts(activity.window.decorView)}"
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }
}
