package unnamed

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Opens the bug-report email that [BugReporter] prepares, from a fragment's screen.
 */
object BugReportLauncher {
    fun launch(fragment: Fragment, reporter: BugReporter) {
        fragment.lifecycleScope.launch {
            val intent = reporter.prepareBugReport()
            fragment.startActivity(Intent.createChooser(intent, null))
        }
    }
}

/** Opens the bug-report email from [fragment]. */
fun BugReporter.report(fragment: Fragment) = BugReportLauncher.launch(fragment, this)
