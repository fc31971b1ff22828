/*
 * Routes one click to one of sixteen handlers chosen by actionId, casting target and payload to
 * the types that branch expects. Each instance is built with an id and two objects, so one
 * listener class serves ad, sports, calendar, chat, image-editor and onboarding screens. Every
 * branch uses hard `as` casts, so an id paired with objects of the wrong types throws
 * ClassCastException when the view is clicked, not when the router is made. Most branches forward
 * payload data into a callback, listener or view model held by target; branches 5 and 12 build
 * share text, and the fallback launches a coroutine.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.opera.ad.interstitial.InterstitialHolder
import com.opera.app.sports.browser.BrowserPageFragment
import com.opera.app.sports.browser.BrowserPageInfo
import com.opera.hype.chat.ChatListViewHolder
import com.opera.hype.chat.ChatMemberViewHolder
import com.opera.hype.image.editor.HypeColor
import com.opera.hype.image.editor.SidebarController
import com.opera.hype.message.MessageItem
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageViewHolder
import com.opera.hype.onboarding.CountrySelectionFragment
import com.opera.hype.user.OpenChatCoroutine
import com.opera.hype.user.UsersFragment
import kotlinx.coroutines.launch

// Click listener shared by several screens; actionId picks the handler and
// target/payload carry the objects that handler works on.
class ClickRouter(
    val actionId: Int,
    val target: Any,
    val payload: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only ids 0 to 14 are matched explicitly; any other value, negatives included, reaches
        // the else branch. That branch reverses the roles: target must be a User and payload a
        // UsersFragment.
        when (actionId) {
            0 -> {
                val config = target as InterstitialHolder.InterstitialConfig
                val activity = payload as Activity
                val listener = config.listener
                if (listener != null) {
                    // Requires a controller behind the listener
                    ((listener as EventDispatcher).target as AdActivityController).javaClass
                }
                // The activity is finished whether or not a listener is set; the listener casts
                // run first, so a listener of another type throws before finish is reached.
                activity.finish()
            }
            1 -> {
                val pair = target as AdChoiceDialog
                val payload = payload as AdChoiceDialog
                // Dismissing before showing means the two dialogs are never on screen together;
                // target and payload are separate instances of the same class.
                pair.dialog.dismiss()
                payload.dialog.show()
            }
            2 -> {
                val adapter = target as SearchResultsAdapter
                val countryItem = payload as CountryItem
                adapter.clickCountryAction.onCountrySelected(countryItem.country)
            }
            3 -> {
                val adapter = target as FootballTeamAdapter
                val teamItem = payload as TeamItem
                // The second argument is the negation of isNationalTeam: a club team passes true,
                // a national team passes false. A null favouriteSource makes the click do nothing.
                adapter.favouriteSource?.invoke(teamItem.team, !teamItem.team.isNationalTeam)
            }
            4 -> {
                val loader = target as CalendarLoader
                val payload = payload as SelectableItem
                loader.onItemSelected(payload.value)
            }
            5 -> {
                val fragment = target as BrowserPageFragment
                val payload = payload as BrowserPageInfo
                // Sharing is skipped while the fragment is closing or detached; checking context
                // just before makes the requireContext call below unable to throw.
                if (!fragment.isClosing() && fragment.context != null) {
                    val context = fragment.requireContext()
                    ShareIntentLauncher.shareText(
                        context,
                        StringBuilder().apply {
                            // With an article, the text is the title, a newline, then the share
                            // URL; without one, it is the URL alone.
                            payload.article?.let { article ->
                                append(article.title)
                                append("\n")
                            }
                            append(payload.shareUrl)
                        }.toString()
                    )
                }
            }
            6 -> {
                val holder = target as ChatListViewHolder
                val item = payload as ChatItem
                val viewModel = holder.vm
                val info = item.chat
                val shareItem = viewModel.shareItem
                // A pending shareItem turns the tap into sending that item to the chosen chat
                // instead of opening it.
                if (shareItem != null) {
                    viewModel.submitAction(ChatListViewModel.Action.ShareToChat(info, shareItem))
                } else {
                    viewModel.submitAction(ChatListViewModel.Action.OpenChat(info))
                }
            }
            7 -> {
                val holder = target as ChatMemberViewHolder
                val user = payload as User
                holder.listener.onUserClick(user.id)
            }
            8 -> {
                val controller = target as SidebarController
                val pc = payload as HypeColor
                controller.sidebarUi.selectColor(pc)
            }
            9 -> {
                val holder = target as MessageViewHolder
                val item = payload as MessageItem
                // Only the message id reaches the listener, not the MessageItem.
                holder.listener.onMessageChanged(item.message.id)
            }
            10 -> {
                val binder = target as MessageRowViewHolder
                val item = payload as MessageItem
                // The handler receives the converter's output rather than the MessageItem itself.
                binder.messageHandler.onAction(binder.itemConverter.convert(item))
            }
            11 -> {
                val holder = target as CountrySelectionFragment.CountryViewHolder
                val country = payload as Country
                holder.countrySelector.invoke(country)
            }
            12 -> {
                val fragment = target as QrDialogFragment
                val shareContent = payload as String
                // The action and extra strings equal Intent.ACTION_SEND and Intent.EXTRA_TEXT; the
                // intent is started directly, with no chooser.
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", shareContent)
                fragment.startActivity(intent)
                // Tracking runs after startActivity returns, so if no app handles the intent and
                // startActivity throws, no share event is recorded.
                fragment.statsManager.track(
                    StatsEvent.StatsEventGroup.StatsEvent.SHARE
                )
            }
            13 -> {
                val fragment = target as MessageReactionsDialog
                // A row of the picker: one reaction type and its count (ChatMessage.ReactionSelection is the reply quote).
                val selection = payload as ReactionCounter
                fragment.onReactionSelected.invoke(selection.type)
            }
            14 -> {
                val adapter = target as BasePickUsersFragment<*>.SelectableUsersAdapter
                val item = payload as SelectableUser
                // The whole SelectableUser is passed, not just an id.
                adapter.onTap.invoke(item)
            }
            else -> {
                val user = target as User
                val fragment = payload as UsersFragment
                // Tapping your own user does nothing. For any other user, the chat is opened in a
                // coroutine tied to the fragment's view lifecycle, so it is cancelled if the view
                // is destroyed first.
                if (!user.isMe) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        OpenChatCoroutine(fragment, user)()
                    }
                }
            }
        }
    }
}
