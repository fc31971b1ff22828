/*
 * Sends every click from many views through one listener class: the constructor's id picks a
 * branch in onClick, and first and second are cast to the types that branch expects before it
 * calls into them. Branches pass the work on to listeners, view models, the event bus, fragment
 * results, navigation or an activity start, and do little themselves. If the id and the objects
 * passed do not match, a ClassCastException is thrown when the view is clicked, not when the
 * listener is built.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.webkit.URLUtil

import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment

import com.opera.android.apexfootball.betting.BettingOddsViewModel
import com.opera.android.apexfootball.matchdetails.NativeMatchDetailsFragment
import com.opera.android.apexfootball.matchdetails.NativeMatchViewModel
import com.opera.android.apexfootball.model.Match
import com.opera.android.theme.customviews.StylingImageView
import com.opera.app.sports.browser.OpenUrlOperation
import com.opera.hype.chat.ChatInputViewModel
import com.opera.hype.chat.InviteListAdapter
import com.opera.hype.gif.TenorGifMediaData
import com.opera.hype.licenses.ThirdPartyLicensesFragment
import com.opera.hype.linkpreview.LinkPreviewMediaData
import com.opera.hype.media.MediaRecord

import kotlinx.coroutines.launch

/** Shared click listener; [id] selects the action, [first] and [second] carry its captured values. */
class ClickDispatcher(
        val id: Int,
        val first: Any?,
        val second: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (id) {
            // The listener receives only the Reason's id, not the Reason object.
            0 -> (first as UserActionHolder.Listener).onAction((second as UserActionHolder.Reason).id)
            1 -> {
                val matchFlagsOwner = first as MatchFlagsOwner
                val match = second as Match
                // Only the home team is reported, and the click does nothing when teamListener is
                // null.
                matchFlagsOwner.teamListener?.onTeamSelected(match.homeTeam)
            }
            2 -> {
                val viewHolder = first as ListItemViewHolder
                val item = second as ListItemViewHolder.Item
                // The entry's value() is read at click time, so it reflects the item's state at
                // the moment of the click.
                viewHolder.itemListener?.onItemClicked(item.id, item.entry.value())
            }
            3 -> {
                val betItemViewHolder = first as BetViewHolder
                val betItem = second as BetItem
                // The holder's remove action is BettingOddsPanelController.onBetClicked, which
                // removes the bet by its id in RemoveBetCoroutine.
                betItemViewHolder.removeBetAction.invoke(betItem)
            }
            4 -> {
                // This branch uses only second and ignores first.
                val setupViewHolder = second as SetupViewHolder
                // The new visibility is the inverse of the clicked view's activated state, so an
                // activated view passes false.
                BettingOddsPanelController.setBetsVisible(setupViewHolder, !view.isActivated)
            }
            5 -> {
                val nativeMatchDetailsFragment = first as NativeMatchDetailsFragment
                val stylingImageView = second as StylingImageView
                val nativeMatchViewModel: NativeMatchViewModel = nativeMatchDetailsFragment.matchViewModel
                // Subscribe is the inverse of the icon's selected state: a selected icon passes
                // false, an unselected one passes true.
                val subscribe = !stylingImageView.isSelected
                // The coroutine runs in the view model's scope, so it is cancelled only when the
                // view model is cleared, not when the fragment's view goes away.
                nativeMatchViewModel.viewModelScope.launch { SubscribeClickCoroutine(nativeMatchViewModel, subscribe).invoke() }
            }
            6 -> {
                val url = first as String
                val extra = second as String
                val bundle: Bundle = bundleOf("origin" to "float_button")
                // The analytics event is logged before the URL is posted, and its origin is always
                // "float_button".
                AppServices.getFirebaseAnalytics().logEvent("entry_click", bundle)
                EventBus.post(OpenUrlOperation(url, extra, null, OpenUrlOperation.Origin.ACTIVITY))
            }
            7 -> {
                val statsManager = first as StatsManager
                val fragment = second as Fragment
                // The click is tracked before navigation starts.
                statsManager.track(StatsEvent.Navigation.Entry.CLICK)
                NavigationUtils.navigate(NavHostFragment.findNavController(fragment), HypeActionMainToInviteToChat(null))
            }
            8 -> {
                val inviteListAdapter = first as InviteListAdapter
                val user = second as User
                inviteListAdapter.listener.onInviteUser(user.id)
            }
            9 -> {
                val viewHolder = first as SelectionList.Adapter.EntryViewHolder
                val entry = second as SelectionList.Model.Entry
                viewHolder.clickListener.onEntryClick(entry)
            }
            10 -> {
                val editNameDialogFragment = first as EditNameDialogFragment
                val dialogViews = second as DialogViews
                val text: Editable? = dialogViews.nameInput.text
                // A null text becomes an empty string, and surrounding whitespace is trimmed, so "
                // Ann " becomes "Ann".
                val name = text?.trim()?.toString() ?: ""
                // If validation fails, nothing is sent and the dialog stays open.
                if (editNameDialogFragment.validateInput(dialogViews, name)) {
                    val bundle: Bundle = bundleOf("name" to name)
                    // Receivers must listen on the parent fragment manager for this request key
                    // and read the "name" entry.
                    editNameDialogFragment.parentFragmentManager.setFragmentResult("edit_name_dialog_request", bundle)
                    editNameDialogFragment.dismiss()
                }
            }
            11 -> {
                val gifInputFragment = first as GifInputFragment
                val tenorGifMediaData = second as TenorGifMediaData
                gifInputFragment.parentViewModel.send(TenorGifMedia(MediaRecord(tenorGifMediaData)))
            }
            12 -> {
                // This bare cast smart-casts first, so the lines below can use it as a
                // LicenseItem.
                first as LicenseItem
                val fragment: Fragment = second as ThirdPartyLicensesFragment
                // Only http and https URLs open a viewer, and any other string is ignored without
                // a message.
                if (URLUtil.isNetworkUrl(first.url)) {
                    fragment.startActivity(Intent("android.intent.action.VIEW", Uri.parse(first.url)))
                }
            }
            13 -> {
                val linkPreviewViewHolder = first as LinkPreviewViewHolder
                val linkPreviewMedia = second as LinkPreviewHolder
                val messageActions = linkPreviewViewHolder.adapterListener
                // The media data is cast again to LinkPreviewMediaData, and its link is parsed
                // into a Uri.
                val uri = Uri.parse((linkPreviewMedia.data as LinkPreviewMediaData).link)
                messageActions.onUriOpened(uri)
            }
            14 -> {
                val buddiesAdapter = first as ShareWithBuddiesFragment.BuddiesAdapter
                val user = second as User
                buddiesAdapter.onBuddyTap.invoke(user)
            }
            else -> {
                // Any id other than 0 to 14 lands here.
                val fragment = first as BasePickUsersFragment<*>
                val searchView = second as SearchView
                fragment.viewModel.updateQuery(searchView.queryTextChanges())
                // The back-press callback is enabled once the search view is clicked.
                fragment.backPressedCallback.isEnabled = true
            }
        }
    }
}
