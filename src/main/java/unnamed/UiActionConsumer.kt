/*
 * Routes actions from a UiActionQueue to one of three screens, chosen by kind. Kind 0 handles chat
 * reply states, 1 handles meme edit results, and any other value handles profile step results.
 * Each branch casts consumer and action to the types it expects, so a mismatched pair throws
 * ClassCastException.
 */
package unnamed

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInputFragment
import com.opera.hype.chat.ChatMessagesFragment
import com.opera.hype.chat.ChatReplyViewModel
import com.opera.hype.onboarding.OnboardingFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.onboarding.ProfileViewModel
import kotlinx.coroutines.launch

class UiActionConsumer(@JvmField val consumer: Any, @JvmField val kind: Int) : UiActionQueue.Consumer {

    override fun accept(action: Any?) {
        when (kind) {
            0 -> {
                val consumer = this.consumer as ChatMessagesFragment
                action as ChatReplyViewModel.ReplyState
                // Idle clears the message selection, and any state other than Idle or Reply is
                // ignored.
                if (action is ChatReplyViewModel.ReplyState.Idle) {
                    consumer.selectionTracker.clearSelection()
                } else if (action is ChatReplyViewModel.ReplyState.Reply) {
                    // The input fragment is a sibling, so it is looked up among the parent's child
                    // fragments. The first match gets the reply, and if there is none an
                    // IllegalStateException is thrown.
                    val parentFragment = consumer.requireParentFragment()
                    val childFm = parentFragment.childFragmentManager

                    val fragments = childFm.fragments
                    val inputFragment = fragments.filterIsInstance<ChatInputFragment>().firstOrNull()
                            ?: throw IllegalStateException(
                                    "Couldn't find sibling fragment of type ${ChatInputFragment::class}"
                            )

                    inputFragment.viewModel.replyTo(action.messageItem)
                }
            }
            1 -> {
                val consumer = this.consumer as EditMemeUi
                action as EditMemeViewModel.Action
                when (action) {
                    is EditMemeViewModel.Action.Saved -> consumer.fragment.lifecycleScope.launch {
                        consumer.saveMeme(action.image)
                    }
                    is EditMemeViewModel.Action.Error -> Toast.makeText(
                            consumer.fragment.requireContext(),
                            R.string.hype_bitmap_save_error,
                            Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                val consumer = this.consumer as ProfileFragment
                action as ProfileViewModel.NextResult
                when (action) {
                    // Success climbs two levels, first to a NavHostFragment and then to its
                    // OnboardingFragment parent, and calls onComplete on it. Any other hierarchy
                    // fails the casts.
                    ProfileViewModel.NextResult.Success -> ((consumer
                            .parentFragment
                            as NavHostFragment)
                            .parentFragment
                            as OnboardingFragment
                            ).onComplete()
                    is ProfileViewModel.NextResult.Idle -> {
                        Toast.makeText(
                                consumer.requireContext(),
                                null,
                                Toast.LENGTH_LONG
                        ).show()
                    }
                    // Failure shows a generic error message together with an ErrorCallback bound
                    // to this fragment.
                    ProfileViewModel.NextResult.Failure -> consumer.showError(
                            R.string.hype_something_went_wrong,
                            ProfileFragment.ErrorCallback(consumer)
                    )
                }
            }
        }
    }
}
