/*
 * Turns one-off UI events into Android actions for one of five screen kinds, chosen by an integer.
 * Each branch casts both the event and the target fragment to the types of that screen. It then
 * starts intents, shows a share sheet or toast or snackbar, navigates, or sends a pending intent.
 * Any type above 4 falls through to the web chat branch. A wrong pairing of type, fragment and
 * event throws ClassCastException.
 */
package unnamed

import android.os.Bundle
import android.widget.Toast
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInviteViewModel
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.PhoneNumberViewModel
import com.opera.hype.share.ShareItem
import com.opera.hype.user.UsersFragment
import com.opera.hype.webchat.WebChatFragment
import com.opera.hype.webchat.WebChatFragmentViewModel
import unnamed.InviteChooserViewModel.InviteEvent
import unnamed.BaseWebChatButtonViewModel as WebChatButtonViewModel
import unnamed.UiActionDispatcher.UiActionListener

// Handles the UI actions of several screens; [type] selects the screen that [target] is.
class UiActionHandler(val target: androidx.fragment.app.Fragment, val type: Int) : UiActionListener {

    override fun onAction(action: Any) {
        when (type) {
            0 -> {
                // This cast only checks the type, and the when below then sees the casted event.
                // Subtypes of ChatInviteViewModel are matched here too, so they must also be
                // InviteEvent values to get past the cast.
                action as InviteEvent
                val fragment = target as ChatSettingsFragment
                when (action) {
                    is InviteEvent.StartWhatsAppIntent -> fragment.startActivity(action.whatsAppIntent)
                    is InviteEvent.StartSmsIntent -> fragment.startActivity(action.smsIntent)
                    is InviteEvent.StartGenericLinkIntent -> fragment.startActivity(action.linkIntent)
                    is InviteEvent.CreateInviteChooseAppBottomSheet -> {
                        // The sheet reads the two package names from its arguments under these
                        // keys. Branch 3 uses the same keys.
                        val args = Bundle().apply {
                            putString("whatsapp_package_name", action.whatsAppPackage)
                            putString("sms_package_name", action.smsPackage)
                        }
                        // The sheet is shown with the child fragment manager and no tag.
                        InviteShareSheet().apply {
                            arguments = args
                        }.show(fragment.childFragmentManager, null)
                    }

                    is ChatInviteViewModel.InviteLinkFailed -> {
                        // Both failure events show a long toast, each with its own message.
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.hype_error_generate_invite_link),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    is ChatInviteViewModel.InviteUserNotFound -> {
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.hype_error_get_invite_token),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    is ChatInviteViewModel.StartUserInvite -> {
                        // The invite text goes to the share-to-chat destination as a text-only
                        // ShareItem, along with the user id.
                        fragment.findNavController().safeNavigate(
                            ShareToChatDirection(
                                action.userId,
                                ShareItem(text = action.inviteText)
                            )
                        )
                    }
                }
            }

            1 -> {
                // The event types are matched by value for the object events and by type for
                // Error.
                action as PhoneNumberViewModel.PhoneNumberUiEvent
                val fragment = target as PhoneNumberFragment
                when (action) {
                    PhoneNumberViewModel.PhoneNumberUiEvent.CodeSent -> {
                        fragment.findNavController().safeNavigate(
                            ActionOnlyNavDirections(R.id.hype_action_hypePhoneNumberFragment_to_hypeVerificationFragment)
                        )
                    }

                    PhoneNumberViewModel.PhoneNumberUiEvent.Idle -> {
                        fragment.findNavController().safeNavigate(
                            ActionOnlyNavDirections(R.id.hype_action_hypePhoneNumberFragment_to_hypeProfileFragment)
                        )
                    }

                    PhoneNumberViewModel.PhoneNumberUiEvent.Loading -> {
                        fragment.findNavController().safeNavigate(
                            ActionOnlyNavDirections(R.id.hype_action_hypePhoneNumberFragment_to_hypeCountrySelectionFragment)
                        )
                    }

                    is PhoneNumberViewModel.PhoneNumberUiEvent.Error -> {
                        // An error stays on this screen and shows a snackbar whose action is tied
                        // to the fragment.
                        fragment.showSnackbar(
                            R.string.hype_something_went_wrong,
                            PhoneNumberFragment.SnackbarAction(fragment)
                        )
                    }
                }
            }

            2 -> {
                // Every action other than UserName is ignored.
                action as RouletteActionsViewModel.Action
                val fragment = target as RouletteActionsFragment
                if (action is RouletteActionsViewModel.Action.UserName) {
                    fragment.openChat(fragment.viewModel, action.userName)
                }
            }

            3 -> {
                // These are the same invite events as in branch 0. Each intent here is tracked
                // with its channel before it starts.
                action as InviteEvent
                val fragment = target as UsersFragment
                when (action) {
                    is InviteEvent.StartWhatsAppIntent -> {
                        // Tracking comes before startActivity, so the click is recorded even if
                        // the start throws.
                        fragment.statsManager.track(StatsEvent.Invite.InviteClicked(StatsEvent.Invite.Channel.WHATS_APP))
                        fragment.startActivity(action.whatsAppIntent)
                    }

                    is InviteEvent.StartSmsIntent -> {
                        fragment.statsManager.track(StatsEvent.Invite.InviteClicked(StatsEvent.Invite.Channel.SMS))
                        fragment.startActivity(action.smsIntent)
                    }

                    is InviteEvent.StartGenericLinkIntent -> {
                        fragment.statsManager.track(StatsEvent.Invite.InviteClicked(StatsEvent.Invite.Channel.GENERIC))
                        fragment.startActivity(action.linkIntent)
                    }

                    is InviteEvent.CreateInviteChooseAppBottomSheet -> {
                        val args = Bundle().apply {
                            putString("whatsapp_package_name", action.whatsAppPackage)
                            putString("sms_package_name", action.smsPackage)
                        }
                        InviteShareSheet().apply {
                            arguments = args
                        }.show(fragment.childFragmentManager, null)
                    }
                }
            }

            4 -> {
                // Only OpenWebChat is handled. The activity is taken as the context for the deep
                // link.
                action as WebChatButtonViewModel.UiEvent
                val fragment = target as WebBrowserFragment
                val ctx = fragment.requireActivity()
                when (action) {
                    is WebChatButtonViewModel.UiEvent.OpenWebChat -> {
                        // Builds a deep link to the web chat destination, with its args bundled
                        // from the URL and false.
                        fragment.hypeInstance.buildNavDeepLink(ctx).apply {
                            setDestination(R.id.hypeWebChatFragment)
                            setArguments(
                                WebChatFragmentArgs(action.url, false).toBundle()
                            )
                        }.createTaskStackBuilder().apply {
                            // The extra is set before the pending intent is made, so it carries it.
                            editIntentAt(0)?.putExtra("entry-source", 3)
                        }.getPendingIntent(0, android.app.PendingIntent.FLAG_UPDATE_CURRENT or android.app.PendingIntent.FLAG_IMMUTABLE)!!.send()
                    }
                }
            }

            else -> {
                // Only FallbackEffect has an effect. It hands the fragment to its navigation's
                // onChatClosed.
                action as WebChatFragmentViewModel.ViewEffect
                val fragment = target as WebChatFragment
                if (action is WebChatFragmentViewModel.ViewEffect.FallbackEffect) {
                    fragment.navigation.onChatClosed(fragment)
                }
            }
        }
    }
}
