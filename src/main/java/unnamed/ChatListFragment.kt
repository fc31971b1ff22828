/*
 * Shows the chat list in a RecyclerView and turns view-model actions into navigation. After
 * injection in onAttach, onViewCreated wires the adapter, dividers and position tracking, feeds
 * the view model's item flow into the adapter through a debounce, and records the unread total
 * once. UiActionHandler opens a chat or the clubs screen through the nav controller, or, for a
 * share, opens the chat through a pending intent and closes the current activity.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.app.sports.R
import com.opera.hype.chat.ChatManager
import com.opera.hype.media.MediaNotificationFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat
import androidx.navigation.ActionOnlyNavDirections

class ChatListFragment : BaseInjectedFragment(R.layout.hype_chat_list_fragment) {
    /**
     * Filled by injectChatListFragment in onAttach; reading any of these fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var statsManager: StatsManager

    @Inject
    lateinit var deviceSpecs: LowMemoryDetector

    @Inject
    lateinit var relativeDateFormatter: RelativeDateFormatter

    @Inject
    lateinit var avatarLoader: AvatarLoader

    @Inject
    lateinit var imageLoader: ImageUrlBuilder

    @Inject
    lateinit var uiPrefs: ChatColorPreferences

    @Inject
    lateinit var mediaHelper: MediaNotificationFormatter

    @Inject
    lateinit var navDeepLinkConfig: NavDeepLinkConfig

    private val viewModel: ChatListViewModel by viewModels()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the fields are set before any later callback,
        // including onViewCreated, reads them.
        AppComponentHolder.component().injectChatListFragment(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, UiActionHandler(this, requireActivity(), navDeepLinkConfig))
        // The share screen's chats tab hands its item on under "share-item" (ShareMainFragment): a tap then shares it.
        viewModel.shareItem = arguments?.getParcelableCompat(com.opera.hype.share.ShareItem::class.java, "share-item") as com.opera.hype.share.ShareItem?

        val adapter = ChatListAdapter(
            this,
            chatManager,
            avatarLoader,
            imageLoader,
            mediaHelper,
            relativeDateFormatter,
            uiPrefs,
            statsManager,
            deviceSpecs
        )

        val recyclerView = view.findViewById<RecyclerView>(R.id.chat_list)!!.apply {
            val manager = LinearLayoutManager(requireContext())
            layoutManager = manager
            this.adapter = adapter
            // Draws dividers between rows, but EmptyItemDecoration's zero offsets keep them from
            // adding any spacing.
            addItemDecoration(EmptyItemDecoration(context).apply {
                setDrawable(ContextCompat.getDrawable(context, R.drawable.hype_chat_list_item_divider)!!)
            })
            val trackerCallback = ChatListViewModel.TrackerCallback(viewModel)
            // Only constructed; the tracker instance itself is not kept
            ListPositionTracker(adapter, trackerCallback)
            // One listener reports positions both on scroll and on layout changes, and both feed
            // trackerCallback.
            val trackerListener = ListPositionTracker.Listener(manager, trackerCallback)
            addOnScrollListener(trackerListener)
            addOnLayoutChangeListener(trackerListener)
            viewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, ActionDispatcher(this, 1))
        }

        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items
                .debounce {
                    if (adapter.itemCount == 0)
                        0
                    else
                        50L
                }
                .collectLatest {
                    adapter.submitList(it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // first() takes only the current unread total, so it is tracked once per view
            // creation, not on every later change.
            val totalUnreadCount = chatManager.chatService.observeTotalUnreadCount().first()
            statsManager.track(StatsEvent.ChatList.UnreadChats(totalUnreadCount))
        }
    }

    /**
     * Turns each ChatListViewModel.Action into navigation, using the fragment for its nav
     * controller and the activity for the share case.
     */
    class UiActionHandler(
        private val fragment: Fragment,
        activity: FragmentActivity,
        private val navDeepLinkConfig: NavDeepLinkConfig
    ) : UiActionListener<ChatListViewModel.Action> {

        private val activity: Activity = activity

        override fun accept(uiAction: ChatListViewModel.Action) {
            when (uiAction) {
                is ChatListViewModel.Action.OpenChat -> fragment.findNavController().navigate(
                    ChatListFragmentDirections.openChat(uiAction.chat.chatId)
                )
                is ChatListViewModel.Action.Retry -> fragment.findNavController().navigate(
                    ActionOnlyNavDirections(R.id.hypeAction_chat_to_clubs)
                )
                ChatListViewModel.Action.Dismiss -> { }
                is ChatListViewModel.Action.ShareToChat -> {
                    // The link starts MainActivity in a new, cleared task, the flags
                    // NavDeepLinkConfig describes by default.
                    DeepLinkBuilder(activity, navDeepLinkConfig).apply {
                        setGraph()
                        setComponentName()
                        setDestination(R.id.hypeChatFragment)
                        setArguments(
                            ChatFragmentArgs(uiAction.chat.chatId, uiAction.shareItem).toBundle()
                        )
                    }.createPendingIntent().send()

                    // The pending intent opens the chat, so the activity that showed this list is
                    // closed.
                    activity.finish()
                }
            }
        }
    }

    class EmptyItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {

        /**
         * Zero offsets leave rows in place; DividerItemDecoration still paints in onDraw, so each
         * divider overlaps the neighbouring row.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, 0)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
