/*
 * Passes UI actions from a view model to one of four fragment kinds, chosen once by indexInCase in
 * the constructor: 0 for a search input bar, 1 for saving a sticker, 2 for verification, and any
 * other value for a web browser. On each accept, the fragment and the event are both cast to the
 * types that index expects, so a mismatched pair throws ClassCastException on the first event.
 * Each branch then uses a when over the event's cases to decide which fragment call to make, if
 * any.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController

import com.opera.app.sports.R
import com.opera.hype.chat.SearchInputBarFragment
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.onboarding.VerificationFragment
import com.opera.hype.onboarding.VerificationViewModel

class FragmentActionConsumer(fragment: Fragment, indexInCase: Int) : UiActionListener<Any?> {

    private val fragment = fragment
    private val indexInCase = indexInCase

    override fun accept(event: Any?) {

        when (indexInCase) {
            0 -> {
                fragment as SearchInputBarFragment
                event as ChatInputViewModel.InputAction
                fragment.handleEvent(event)
            }
            1 -> {

                fragment as SaveStickerFragment
                event as SaveStickerViewModel.Action
                when (event) {
                    is SaveStickerViewModel.Action.Close -> {
                        // Close pops the parent fragment manager's back stack. Pending and Idle
                        // need no response from the UI.
                        fragment.parentFragmentManager.popBackStack()
                    }
                    SaveStickerViewModel.Action.Pending -> {}
                    SaveStickerViewModel.Action.Idle -> {}
                }
            }
            2 -> {
                fragment as VerificationFragment
                event as VerificationViewModel.UiAction
                // Both error kinds show the same message. They differ only in the retry action
                // attached to it.
                when (event) {
                    is VerificationViewModel.UiAction.VerificationError -> fragment.showErrorMessage(
                        R.string.hype_something_went_wrong
                    ) { fragment.retryVerification() }
                    is VerificationViewModel.UiAction.RequestError -> fragment.showErrorMessage(
                        R.string.hype_something_went_wrong
                    ) { fragment.retryRequest() }
                    // OpenProfile moves from verification to the profile screen through the
                    // NavController.
                    VerificationViewModel.UiAction.OpenProfile -> NavigationUtils.navigate(
                        fragment.findNavController(),
                        ActionOnlyNavDirections(R.id.hype_action_hypeVerificationFragment_to_hypeProfileFragment)
                    )
                }
            }
            else -> {
                fragment as WebBrowserFragment
                event as BrowserViewModel.Command
                // Load passes its url to the fragment's web view, and GoBack steps back in that
                // web view's history.
                when (event) {
                    is BrowserViewModel.Command.Load -> {
                        fragment.binding.webbrowserWebview.loadUrl(event.url)
                    }
                    BrowserViewModel.Command.GoBack -> {
                        fragment.binding.webbrowserWebview.goBack()
                    }
                }
            }
        }
    }
}
