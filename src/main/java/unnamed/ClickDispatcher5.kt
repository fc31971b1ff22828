/*
 * Routes clicks from many screens through one View.OnClickListener. Each instance pairs a target
 * object with an integer id, and onClick branches on that id, casts target to the type that branch
 * expects, and runs one action such as navigating, paging, toggling views, sharing or starting a
 * search. Matching id and target is the caller's duty, since a target of the wrong type throws
 * ClassCastException on click. Ids without their own branch fall through to the final branch,
 * which treats target as a WebBrowserFragment.
 */
package unnamed

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ActionOnlyNavDirections
import com.opera.android.apexfootball.matchdetails.FootballMatchDetailsFragment
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.onboarding.FootballSuggestedTeamsFragment
import com.opera.android.apexfootball.scores.FootballScoresFragment
import com.opera.android.apexfootball.teamdetails.FootballTeamFragment
import com.opera.android.apexfootball.teamdetails.SubscribeButtonCoroutine
import com.opera.app.sports.R
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.ChatSettingsFragment
import com.opera.hype.chat.DefaultInputBarFragment
import com.opera.hype.chat.ListenerViewHolder
import com.opera.hype.image.editor.SidebarController
import com.opera.hype.message.OutgoingMessageViewHolder
import com.opera.hype.onboarding.PhoneNumberFragment
import com.opera.hype.onboarding.ProfileFragment
import com.opera.hype.roulette.NewRouletteFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Shared click listener; [clickId] selects which action is run on [target].
 */
class ClickDispatcher5(val target: Any, val clickId: Int) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (clickId) {
            0 -> (target as ItemClickHandler).onItemClick(v)
            1 -> (target as CompetitionsTabViewHolder).listener?.invoke()
            // Cases 2 and 3 pop the back stack of the parent fragment's NavController, so the
            // target must sit inside a parent fragment; requireParentFragment throws when there is
            // none.
            2 -> (target as FootballMatchDetailsFragment).requireParentFragment().findNavController().popBackStack()
            3 -> (target as NativeMatchDetailsFragment).requireParentFragment().findNavController().popBackStack()
            4 -> {
                val fragment = target as FootballSuggestedTeamsFragment
                val model = fragment.viewModel
                // The submit work is launched in the view model's scope before close(), so closing
                // the fragment does not cancel it; it is cancelled only when that view model is
                // cleared.
                model.viewModelScope.launch(
                    block = SuggestedTeamsSubmitCoroutine(model, null) as suspend CoroutineScope.() -> Unit
                )
                fragment.close()
            }
            5 -> {
                val pager = (target as ScoresPagerBinding).pager
                // Advancing stops at page 14: from page 13 a click moves to 14, while at 14
                // further clicks do nothing.
                if (pager.currentItem < 14) {
                    pager.currentItem = pager.currentItem + 1
                }
            }
            6 -> (target as FootballScoresFragment).closeHost()
            7 -> {
                val pager = (target as ScoresTabsBinding).viewPager
                // Same step as case 5 but capped at 24, so a click on page 24 is ignored.
                if (pager.currentItem < 24) {
                    pager.currentItem = pager.currentItem + 1
                }
            }
            8 -> {
                val model = (target as FootballTeamFragment).viewModel
                model.viewModelScope.launch { SubscribeButtonCoroutine(model)() }
            }
            9 -> {
                val item = target as SelectionItem
                // Calling choose only when the item is not already chosen keeps repeated clicks on
                // a chosen item from running choose again.
                if (!item.isChosen()) {
                    item.choose()
                }
            }
            10 -> {
                val source = target as ChoiceSource
                // The selection is cleared before the callback receives choice 2, so the listener
                // sees the cleared state.
                source.clearSelection()
                source.callback.onChoice(2)
            }
            11 -> {
                val holder = target as ExpandableInfoViewHolder
                val visibility = holder.details.visibility
                val toggle = holder.toggleButton
                val details = holder.details
                val icon: Int
                // Visible details are hidden and get the expand icon; GONE or INVISIBLE details
                // are shown and get the fold icon.
                if (visibility == View.VISIBLE) {
                    details.visibility = View.GONE
                    icon = R.drawable.ic_cexpend
                } else {
                    details.visibility = View.VISIBLE
                    icon = R.drawable.ic_fold
                }
                // Only the right compound drawable slot is set, and the zeros clear the left, top
                // and bottom slots.
                toggle.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }
            12 -> {
                val itemView = target as View
                val context = itemView.context
                val shareUrl = FirebaseRemoteConfig.getInstance().getString("app_share_url")
                val template = context.getString(R.string.share_des)
                // The share URL from remote config is substituted into the share_des template
                // before the text goes to the share launcher.
                val text = String.format(template, shareUrl)
                ShareIntentLauncher.shareText(context, text)
            }
            13 -> {
                // The parent fragment must implement ChangeAvatarDialogHandler, and it is notified
                // before this dialog dismisses itself.
                val dialog = target as ChangeAvatarDialogFragment
                (dialog.parentFragment as ChangeAvatarDialogHandler).onChangeAvatar()
                dialog.dismiss()
            }
            14 -> (target as ChatInputViewModel).setDrawerState(ChatInputViewModel.InputDrawerState.EXPANDED)
            15 -> HypeTeamDialogFragment().show(
                (target as ChatSettingsFragment).childFragmentManager,
                "HypeTeamDialogFragment"
            )
            16 -> (target as ListenerViewHolder).listener.onNotificationsClick()
            17 -> (target as DefaultInputBarFragment).viewModel.imageUri.value = null
            18 -> (target as OptionsSheet.Listener).onOptionClicked()
            19 -> (target as SidebarController).sidebarUi.selectLayer(2)
            // kind 20: uCrop's own crop-and-save body (UCropFragment.cropAndSaveImage); the library code stays out
            21 -> (target as SaveStickerFragment).backPressedCallback.handleOnBackPressed()
            22 -> (target as DismissibleFragment).host.close()
            23 -> (target as OutgoingMessageViewHolder).updateMetadataVisibility()
            24 -> {
                val fragment = target as PhoneNumberFragment
                BugReportLauncher.launch(fragment, fragment.problemReporter)
            }
            25 -> ChangeAvatarDialogFragment().show(
                (target as ProfileFragment).childFragmentManager,
                "change_avatar_dialog"
            )
            26 -> {
                val fragment = target as NewRouletteFragment
                // The exit event is tracked only once a search has started, while navigating up
                // happens either way.
                if (fragment.searchStarted) {
                    fragment.statsManager.track(StatsEvent.Roulette.Exit)
                }
                fragment.findNavController().navigateUp()
            }
            27 -> (target as BuddiesFragment).findNavController().safeNavigate(
                ActionOnlyNavDirections(R.id.hypeAction_main_to_users)
            )
            else -> {
                val viewModel = (target as WebBrowserFragment).viewModel
                // The submission is tracked before the query check, so an empty query still logs
                // the event but starts no search.
                viewModel.stats.track(StatsEvent.Search.Query.Submitted)
                val query = viewModel.query.value as String
                if (query.length != 0) {
                    val state = viewModel.searchState
                    val active = (state.value as SearchContract.State).isActive
                    // The new state keeps the current isActive flag and sets its second field to
                    // null before the new search begins.
                    state.value = SearchContract.State(active, null)
                    // Any earlier search job is cancelled before the new Search action is
                    // dispatched; when there is no job, this step is skipped.
                    viewModel.searchJob?.cancel(null)
                    viewModel.dispatch(SearchContract.Action.Search(query))
                }
            }
        }
    }
}
