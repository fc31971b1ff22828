/*
 * Runs one of several click actions chosen by the type given at construction, casting the stored
 * view and data to whatever that action needs. Type 1 builds ad-choice dialogs, caches them on the
 * screen's menu and shows one of them. The plain reason list is shown unless an erid and an
 * advertiser url are both set, in which case a separate erid dialog is shown. Most other types
 * hand the data to a callback held by an adapter, view holder, binder or fragment; type 6 opens a
 * browser and type 9 toggles an image editor tool. Any type not listed, including 0, falls to the
 * else branch for the roulette befriend action. The view and data values must match the casts in
 * their branch, or the click throws ClassCastException.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.opera.ad.interstitial.AdInterstitialScreen
import com.opera.android.apexfootball.model.Team
import com.opera.android.apexfootball.search.FootballSearchViewModel
import com.opera.app.sports.R
import com.opera.hype.chat.ContactListAdapter
import com.opera.hype.chat.fullscreenmedia.FullscreenImageFragment
import com.opera.hype.image.editor.EditorViewModel
import com.opera.hype.image.editor.ImageEditorFragment
import com.opera.hype.message.MessageBubbleViewHolder
import com.opera.hype.message.MessageItem
import java.util.ArrayList
import kotlinx.coroutines.launch

/**
 * [View.OnClickListener] shared by several screens.
 *
 * @param type Listener type, selects the action to run
 * @param view The first value the action works on
 * @param data The second value the action works on
 */
class ActionClickListener(private val type: Int, private val view: Any, private val data: Any) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            // Type 0 (Navigation UI's toolbar up-button listener) held only that library's own lambda: dropped.
            1 -> {
                // Branches read the constructor value as this.view because the parameter named
                // view is the clicked View.
                val screen = this.view as AdInterstitialScreen
                val holder = data as UserActionHolder
                val menu = screen.choiceMenu
                val iconUrl = holder.iconUrl
                // A picked reason goes to the holder's listener when one is set; the ad then closes.
                val callback = UserActionHolder.Listener { code ->
                    holder.listener?.onAction(code)
                    screen.activity.finish()
                }
                val erid = holder.erid
                val advertiserUrl = holder.advertiserUrl
                // Both values must be non-empty to take the erid flow; for example, an erid with
                // an empty advertiser url falls back to the plain choice dialog.
                val withErid = !TextUtils.isEmpty(erid) && !TextUtils.isEmpty(advertiserUrl)
                val activity = screen.activity
                // The choice dialog is built only once per menu, and later clicks reuse the cached
                // one. It is built even in the erid flow because the erid dialog's hide button is
                // wired to it below.
                if (menu.choiceDialog == null) {
                    val string = activity.resources.getString(
                        if (withErid) R.string.adx_ad_choice_why_hide_ad else R.string.adx_ad_choice_hide_ad
                    )
                    // TextUtils.isEmpty(null) returns true, so the title is always the string
                    // picked above.
                    val title = if (!TextUtils.isEmpty(null)) null else string
                    val dialog = AdChoiceDialog(activity, R.layout.adx_ad_choice_dialog)
                    val content = dialog.content
                    (content.findViewById<View>(R.id.adx_remove_ad_title) as TextView).text = title
                    val reasons = UserActionHolder.reasons
                    // The reason list is shared through UserActionHolder and is filled only when
                    // it is null or empty, so the first dialog built fixes the texts for every
                    // later one. Reasons are added with codes 1, 3, 4, 2 and are shown in that
                    // order.
                    if (reasons == null || reasons.isEmpty()) {
                        UserActionHolder.reasons = ArrayList(4)
                        val resources = activity.resources
                        UserActionHolder.reasons.add(
                            UserActionHolder.Reason(1, resources.getString(R.string.adx_ad_choice_not_relevant))
                        )
                        UserActionHolder.reasons.add(
                            UserActionHolder.Reason(3, resources.getString(R.string.adx_ad_choice_not_interested))
                        )
                        UserActionHolder.reasons.add(
                            UserActionHolder.Reason(4, resources.getString(R.string.adx_ad_choice_too_often))
                        )
                        UserActionHolder.reasons.add(
                            UserActionHolder.Reason(2, resources.getString(R.string.adx_ad_choice_inappropriate))
                        )
                    }
                    for (reason in UserActionHolder.reasons as ArrayList<UserActionHolder.Reason>) {
                        val item = TextView(content.context, null, 0, R.style.Adx_AdChoiceItem)
                        item.text = reason.text
                        // Each item's click carries its own Reason together with the shared
                        // callback that forwards the code and finishes the activity.
                        item.setOnClickListener(ClickDispatcher(0, callback, reason))
                        content.addView(item)
                    }
                    menu.choiceDialog = dialog
                }
                val shown: AdChoiceDialog
                if (withErid) {
                    if (menu.eridDialog == null) {
                        // As above, both titles always take their resource strings.
                        val hideTitle = if (!TextUtils.isEmpty(null)) null
                        else activity.resources.getString(R.string.adx_ad_choice_hide_ad)
                        val aboutTitle = if (!TextUtils.isEmpty(null)) null
                        else activity.resources.getString(R.string.adx_erid_about_the_advertiser)
                        // This is non-null here because the choice dialog block above has already
                        // run.
                        val choiceDialog = menu.choiceDialog
                        val dialog = AdChoiceDialog(activity, R.layout.adx_ad_choice_erid_dialog)
                        val content = dialog.content
                        // With no icon url, the icon keeps its layout visibility. Otherwise the
                        // icon is made visible and its image is requested from that url.
                        if (!TextUtils.isEmpty(iconUrl)) {
                            val icon = content.findViewById<View>(R.id.ad_icon) as ImageView
                            icon.visibility = View.VISIBLE
                            AdImageLoader.load(activity, iconUrl, IconLoadCallback(icon, activity))
                        }
                        (content.findViewById<View>(R.id.ad_erid) as TextView).text = erid
                        (content.findViewById<View>(R.id.ad_erid_url) as TextView).text = aboutTitle
                        // The view that shows the about title also handles the tap and passes the
                        // advertiser url on.
                        content.findViewById<View>(R.id.ad_erid_url)!!
                            .setOnClickListener(MultiClickListener(1, advertiserUrl, activity))
                        val hide = content.findViewById<View>(R.id.hide_ad) as TextView
                        hide.text = hideTitle
                        // The hide button is given both the erid dialog and the cached choice
                        // dialog.
                        hide.setOnClickListener(ClickRouter(1, dialog, choiceDialog))
                        // This dialog is cached like the choice dialog, so the erid, icon and url
                        // come from the click that first built it.
                        menu.eridDialog = dialog
                    }
                    shown = menu.eridDialog
                } else {
                    shown = menu.choiceDialog
                }
                // Each click shows only one dialog: the erid dialog in the erid flow, otherwise
                // the reason list.
                shown.dialog.show()
            }
            2 -> {
                val holder = this.view as FootballTeamAdapter.FavouriteTeamsViewHolder
                val team = data as Team
                // The second argument is true for club teams and false for national teams; nothing
                // happens while favouriteSource is null.
                holder.favouriteSource?.invoke(team, !team.isNationalTeam)
            }
            3 -> {
                val adapter = this.view as ArticleAdapter
                val article = data as FootballArticleModel
                adapter.onArticleClick.invoke(article)
            }
            4 -> {
                val adapter = this.view as SearchSuggestionAdapter
                val suggestion = data as SearchSuggestion
                val callback = adapter.onQueryClick
                // Only a RecentQuery suggestion passes this cast; its stored query text is sent to
                // the search view model as a new search.
                val query = (suggestion as RecentQuery).query
                val fragment = callback.fragment
                fragment.viewModel().dispatch(FootballSearchViewModel.Action.Search(query))
            }
            5 -> {
                val adapter = this.view as ContactListAdapter
                val contact = data as ContactInfo
                adapter.listener.onContactClicked(contact.id)
            }
            6 -> {
                val fragment = this.view as FullscreenImageFragment
                val media = data as MediaWithImage
                // The image's description text is parsed as the address to open.
                val uri = Uri.parse((media as UrlImageMediaData).image.description)
                fragment.statsManager.track(StatsEvent.Chat.Image.OPEN_IN_BROWSER)
                val context = fragment.requireContext()
                val intent = Intent("android.intent.action.VIEW")
                intent.data = uri
                // The browser application id extra is set to this app's package name, which lets a
                // browser reuse one window for links from the same app.
                intent.putExtra("com.android.browser.application_id", fragment.requireContext().packageName)
                context.startActivity(intent)
            }
            7 -> {
                val holder = this.view as MentionSuggestionAdapter.MentionViewHolder
                val adapter = data as MentionSuggestionAdapter
                val suggestion = holder.user
                // A holder with no bound user ignores the click.
                if (suggestion != null) {
                    adapter.onSelected.invoke(suggestion)
                }
            }
            8 -> {
                val holder = this.view as ClubViewHolder
                val item = data as ClubItem
                holder.onClubClicked.invoke(item)
            }

            9 -> {
                val fragment = this.view as ImageEditorFragment<*>
                var tool: EditorTool? = data as EditorTool
                val viewModel = fragment.viewModel
                // Picking the already selected tool deselects it
                if (viewModel.selectedTool.value == tool) {
                    tool = null
                }
                // selectTool always runs, so a deselect clears the tool even though no event
                // follows.
                viewModel.selectTool(tool)
                // Only TEXT and PEN send an event. A deselect (null) or any other tool returns
                // after selectTool.
                val event: EditorViewModel.Event = when (tool) {
                    EditorTool.TEXT -> EditorViewModel.Event.AddText(null, 3)
                    EditorTool.PEN -> EditorViewModel.Event.StartDrawing(null)
                    else -> return
                }
                viewModel.sendEvent(event)
            }
            10 -> {
                val holder = this.view as MessageBubbleViewHolder
                val item = data as MessageItem
                holder.listener.onRemoved(item)
            }
            11 -> {
                val binder = this.view as MessageItemBinder
                val item = data as MessageItem
                binder.openMedia(item)
            }
            else -> {
                val fragment = this.view as RouletteActionsFragment
                val binding = data as HypeRouletteActionsFragmentBinding
                // The befriend tap is tracked before the possibility check, so blocked taps are
                // counted too.
                fragment.statsManager.track(StatsEvent.Roulette.Action.BEFRIEND)
                val viewModel = fragment.viewModel
                if (!viewModel.roulettePossible.value) {
                    // Friend request not possible yet: explain it with a tooltip on the button
                    val anchor = binding.actionBefriend
                    // Any tooltip from an earlier click is dismissed first, so at most one stays
                    // on screen.
                    fragment.befriendTooltip?.dismiss()
                    fragment.befriendTooltip = null
                    val context = fragment.requireContext()
                    val builder = Tooltip.Builder(context)
                    builder.setText(R.string.hype_roulette_cannot_send_friend_request_tooltip)
                    builder.setWidth(R.dimen.hype_roulette_tooltip_width)
                    builder.setGravity(80)
                    builder.arrowWidth =
                        context.resources.getDimensionPixelSize(R.dimen.hype_roulette_tooltip_arrow_width)
                    builder.arrowHeight =
                        context.resources.getDimensionPixelSize(R.dimen.hype_roulette_tooltip_arrow_height)
                    builder.arrowPosition = 0.66f
                    fragment.befriendTooltip = builder.build()
                    fragment.befriendTooltip?.show(anchor, 0, 0)
                    // Any running tooltip job is cancelled before a new one starts. The new job
                    // lives in the view lifecycle scope, so it is cancelled when the fragment's
                    // view is destroyed.
                    fragment.tooltipJob?.cancel(null)
                    fragment.tooltipJob = fragment.viewLifecycleOwner.lifecycleScope
                        .launch(block = TooltipTask(fragment, null))
                } else {
                    val requests = viewModel.friendRequestActions
                    // The request goes to the user identified by the view model's chatId. It runs
                    // on the request actions' own mainScope, not on the fragment's view lifecycle
                    // scope used for the tooltip.
                    val recipientId = viewModel.chatId
                    requests.mainScope.launch(block = SendFriendRequestTask(requests, recipientId, null))
                }
            }
        }

    }
}
