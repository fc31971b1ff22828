package unnamed

import androidx.fragment.app.Fragment

/**
 * A screen with a "report a problem" button; the click opens the bug-report email that
 * [bugReporter] prepares.
 */
open class BugReportFragment : Fragment() {
    lateinit var bugReporter: BugReporter
}
