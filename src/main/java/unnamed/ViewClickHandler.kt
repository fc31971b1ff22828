/*
 * A single click listener whose kind selects the action to run and whose target is cast to the
 * type that action needs; a target of the wrong type throws ClassCastException at click time.
 * Kinds 0 to 6 map to sidebar, dismiss, onboarding, bug-report, input, picker and web-chat
 * actions, and any other value opens a sign-out confirmation.
 */
package unnamed

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import com.opera.app.sports.R
import com.opera.hype.image.editor.SidebarController
import com.opera.hype.onboarding.OnboardingState
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.webchat.WebChatFragment
import com.opera.sports.hype.HypeAccountFragment

class ViewClickHandler(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val controller = target as SidebarController
                controller.sidebarUi.select(1)
            }
            1 -> {
                val fragment = target as ActionSheetFragment
                fragment.callback.onDismiss()
            }
            2 -> {
                val fragment = target as PhoneNumberFragment
                fragment.viewModel.onEvent(OnboardingState.Event.Click)
            }
            3 -> {
                val fragment = target as ProfileFragment
                BugReportLauncher.launch(fragment, fragment.scope)
            }
            4 -> {
                val fragment = target as InputFragment
                val fragmentView = fragment.view
                if (fragmentView != null) {
                    // The keyboard is hidden only while the view is attached to a window, which a
                    // non-null windowToken shows; focus is cleared either way.
                    fragmentView.clearFocus()
                    // Hide the soft keyboard
                    if (fragmentView.windowToken != null) {
                        val systemService = fragmentView.context.getSystemService("input_method")
                        (systemService as InputMethodManager).hideSoftInputFromWindow(fragmentView.windowToken, 0)
                    }
                }
                // The cancel and the back-stack pop run even when the fragment has no view.
                fragment.viewModel.cancel()
                NavigationUtils.navController(fragment).popBackStack()
            }
            5 -> {
                val fragment = target as PickerFragment
                fragment.viewModel.selectedItem.value = null
            }
            6 -> {
                val fragment = target as WebChatFragment
                val viewModel = fragment.viewModel
                viewModel.stats.track(StatsEvent.WebChat.Close)
                viewModel.close()
            }
            else -> {
                // Every kind outside 0 to 6, including negative values, reaches this branch.
                val fragment = target as HypeAccountFragment
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle(R.string.hype_sign_out_dialog_title)
                // The positive button gets the fragment and the builder; the negative button has
                // no listener, so it only dismisses the dialog.
                builder.setPositiveButton(R.string.hype_sign_out_dialog_positive_button, SignOutClickListener(fragment, builder))
                builder.setNegativeButton(R.string.hype_cancel, null)
                builder.show()
            }
        }
    }
}
