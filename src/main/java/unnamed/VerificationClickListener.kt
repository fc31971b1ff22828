/*
 * Routes a click by action code. A code of 0 sends an authentication email through the fragment's
 * onboarding view model using its activity. Any other value sends a bug report.
 */
package unnamed

import android.view.View
import com.opera.hype.onboarding.VerificationFragment

class VerificationClickListener(
    private val fragment: VerificationFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) = when (action) {
        0 -> {
            fragment.onboardingViewModel.sendAuthEmail(activity = fragment.requireActivity())
        }
        else -> {
            sendBugReport(fragment, fragment.bugReporter)
        }
    }
}
