/*
 * Shows one chat's messages in a paged RecyclerView and turns the view model's flows into view
 * updates: the message list, selection, quick-scroll button, typing indicator, upload refreshes
 * and scroll requests. onAttach injects the dependencies and registers the back callback, onCreate
 * attaches the view model to the fragment lifecycle, and onViewCreated builds the view holder
 * factory, adapter, layout manager and selection tracker before it starts the collectors. binding,
 * selectionTracker and messagesAdapter are auto-cleared, so they are usable only between
 * onViewCreated and the end of the view; the lambdas and callbacks that read them depend on that
 * window. Every collector runs in viewLifecycleOwner.lifecycleScope, so it stops when the view is
 * destroyed and is started again for a new view.
 */
package com.opera.hype.chat

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import unnamed.chatViewModel as sharedChatViewModel
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.selection.OperationMonitor
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.transition.TransitionManager
import com.opera.app.sports.R
import com.opera.hype.media.MediaUploads
import com.opera.hype.message.EmptyChatViewHolder
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import com.opera.hype.message.MessageViewFactory
import com.opera.hype.ui.databinding.HypeChatMessagesFragmentBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.launch
import unnamed.ActiveChatTracker
import unnamed.BaseInjectedFragment
import unnamed.ClickHandler
import unnamed.DialogProvider
import unnamed.EditMemeUi
import unnamed.EncryptionDetailsDialog
import unnamed.EncryptionManager
import unnamed.FragmentHelper
import unnamed.HideSpinnerWhenLoaded
import unnamed.MessageListItem
import unnamed.MessageAdapter
import unnamed.LocalDataStore
import unnamed.MessageDetailsLookup
import unnamed.MessageGroupDecoration
import unnamed.MessageKeyProvider
import unnamed.MessageSelectionPredicate
import unnamed.ChatMessagesCollector
import unnamed.ScrollRequestCollector
import unnamed.SharedViewModelCallback
import unnamed.ShowQuickScrollTask
import unnamed.TypingDotsColorizer
import unnamed.TypingIndicatorTransition
import unnamed.observeWithLifecycle
import unnamed.argument
import unnamed.AppComponentHolder
import unnamed.autoCleared

class ChatMessagesFragment : BaseInjectedFragment(R.layout.hype_chat_messages_fragment) {
    /**
     * The injected fields are filled by the injectChatMessagesFragment call in onAttach, which
     * runs before super.onAttach, so they are set before onCreate and onViewCreated use them.
     */
    @Inject
    lateinit var chatColors: ChatColorPalette

    @Inject
    lateinit var dialogProvider: DialogProvider

    @Inject
    lateinit var fragmentHelper: FragmentHelper

    @Inject
    lateinit var viewHolderFactoryDeps: MessageViewFactory.MessageFactoryDeps

    @Inject
    lateinit var messageListenerFactory: ChatMessageActions.Factory

    @Inject
    lateinit var editMemeUiFactory: EditMemeUi.EditMemeUiFactory

    @Inject
    lateinit var chatManager: ChatManager

    @Inject
    lateinit var encryptionManager: EncryptionManager

    @Inject
    lateinit var mediaUploads: MediaUploads

    @Inject
    lateinit var activeChatTracker: ActiveChatTracker

    @Inject
    lateinit var dataStore: LocalDataStore

    /**
     * Holds the running quick-scroll task, so a new show request or a hide can cancel the one in
     * flight.
     */
    private var quickScrollJob: Job? = null
    private var scrollJob: Job? = null

    /**
     * Read from the fragment arguments under the key "chatId"; an id that starts with "roulette"
     * makes isRouletteChat true, which turns on the read-only dimming in onViewCreated.
     */
    val chatId: String by argument("chatId")
    private val isRouletteChat: Boolean by lazy {
        chatId.startsWith("roulette")
    }
    /**
     * These are assigned only in onViewCreated and cleared with the view, so reading them outside
     * that window is not valid.
     */
    var binding: HypeChatMessagesFragmentBinding by autoCleared()
        private set
    var selectionTracker: SelectionTracker<String> by autoCleared()
        private set
    var messagesAdapter: MessageAdapter by autoCleared()
        private set

    /**
     * Created with this fragment as its host and also passed to messageListener and the view
     * holder params, so all of them share one instance.
     */
    private val editMemeUi: EditMemeUi by lazy {
        editMemeUiFactory.create(this)
    }
    /**
     * Evaluated lazily, so the first read in onViewCreated happens after injection has set
     * messageListenerFactory and chatManager.
     */
    private val messageListener: ChatMessageActions by lazy {
        messageListenerFactory.create(chatId, this, ChatFragment.ChatActions.ChatActionsImpl(chatManager), editMemeUi)
    }

    /**
     * Starts disabled (false), so back navigation is not intercepted until something enables it;
     * while enabled, a back press clears the message selection instead of leaving the screen.
     */
    val backPressCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            selectionTracker.clearSelection()
        }
    }

    val viewModel: ChatMessagesViewModel by viewModels()
    val sharedViewModel: ChatViewModel by sharedChatViewModel()

    /**
     * The bounds check keeps peek within the adapter; out-of-range positions and items that are
     * not MessageItem give null. For example, with 10 items, position 10 or -1 returns null.
     */
    private val messageAtPosition: (Int) -> ChatMessage? = { position ->
        if (position < messagesAdapter.itemCount && position >= 0) {
            (messagesAdapter.peek(position) as? MessageItem)?.message
        } else {
            null
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the @Inject fields are ready as soon as the
        // fragment is attached.
        AppComponentHolder.component().injectChatMessagesFragment(this)
        super.onAttach(context)
        // The callback is registered with this fragment as its lifecycle owner, so the dispatcher
        // removes it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model observes the fragment's lifecycle, not the view's, so it stays attached
        // when the view is recreated.
        lifecycle.addObserver(viewModel)
        // Create the edit meme UI up front.
        editMemeUi
    }

    override fun onDestroyView() {
        // Clears the focused message so the shared model no longer points into a list that is
        // going away.
        sharedViewModel.focusedMessage.value = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = HypeChatMessagesFragmentBinding.bind(view)

        // The selection, highlight and selection-mode lambdas read selectionTracker and
        // highlightedMessageId each time an item is bound, rather than capturing values now.
        val params = MessageViewFactory.MessageFactoryParams(
            viewModel.accountState,
            messageListener,
            viewLifecycleOwner.lifecycleScope,
            viewModel.permissions,
            viewModel.globalPermissionState,
            viewModel.expandedMessages,
            { item: MessageListItem -> selectionTracker.isSelected(item.itemId()) },
            { item: MessageListItem ->
                item is MessageItem && viewModel.highlightedMessageId.value == item.message.id
            },
            this,
            editMemeUi,
            isInSelectionMode = { selectionTracker.hasSelection() },
        )
        // isTopToBottom picks the forum layout; otherwise the chat factory also gets a
        // new-messages tracker and a listener for the empty-chat view.
        val viewHolderFactory: MessageViewFactory = if (viewModel.isTopToBottom) {
            MessageViewFactory.ForumMessageViewFactory(params, viewHolderFactoryDeps)
        } else {
            // The tracker lambda reads messagesAdapter when it is called, because the adapter is
            // assigned only after this factory exists.
            MessageViewFactory.ChatMessageViewFactory(
                params,
                viewHolderFactoryDeps,
                { viewModel.newMessagesTracker(messagesAdapter) },
                object : EmptyChatViewHolder.EmptyChatListener {
                    // Holds the two collectors started by the latest openChat call.
                    private val jobs = ArrayList<Job>()

                    override fun openChat(chatId: String, stateHolder: EmptyChatViewHolder.ChatStateHolder) {
                        // Each openChat call cancels the previous collectors, so only the latest
                        // chat's encryption state is followed.
                        for (job in jobs) {
                            job.cancel()
                        }
                        jobs.clear()
                        // Needed because this inside the anonymous listener refers to the
                        // listener, not the fragment.
                        val fragment = this@ChatMessagesFragment
                        jobs.add(
                            fragment.encryptionManager.encryptionState(chatId)
                                .onEach { stateHolder.onEncryptionStatusChanged(it) }
                                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
                        )
                        jobs.add(
                            fragment.chatManager.chatService.getChatWithParticipants(chatId)
                                .onEach { stateHolder.onChatChanged(it) }
                                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
                        )
                    }

                    override fun onClose() {
                        // The dialog goes to the child fragment manager under a fixed tag.
                        EncryptionDetailsDialog().show(childFragmentManager, "encryption_details_dialog")
                    }
                },
            )
        }
        messagesAdapter = MessageAdapter(viewHolderFactory)

        val context = requireContext()
        // The chat layout is reversed, so position 0 is drawn at the bottom and the list grows
        // upward.
        val messagesLayoutManager = LinearLayoutManager(context).apply {
            reverseLayout = !viewModel.isTopToBottom
        }
        // Reacts once per change of the mediator's refresh state and only when that refresh has
        // settled into NotLoading. It then resets the position trackers to sentinels, with first
        // at Int.MAX_VALUE and last at 0, so any real position compares below the first values and
        // above the last ones.
        messagesAdapter.loadStateFlow
            .distinctUntilChangedBy { it.mediator?.refresh }
            .filter { it.mediator?.refresh is LoadState.NotLoading }
            .onEach {
                viewModel.setFirstVisibleMessagePosition(Int.MAX_VALUE)
                viewModel.setFirstSeenMessagePosition(Int.MAX_VALUE)
                viewModel.setLastVisibleMessagePosition(0)
                viewModel.setLastSeenMessagePosition(0)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val recyclerView = binding.messages
        recyclerView.adapter = messagesAdapter
        recyclerView.layoutManager = messagesLayoutManager
        // With no item animator, the notifyItemChanged calls made for upload changes redraw in
        // place without change animations.
        recyclerView.itemAnimator = null
        // Chat layouts group messages with a decoration that looks up messages through
        // messageAtPosition; forum layouts get plain dividers only when showDividers is set.
        if (!viewModel.isTopToBottom) {
            recyclerView.addItemDecoration(MessageGroupDecoration(context, messageAtPosition))
        } else if (viewModel.showDividers) {
            recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
        sharedViewModel.listeners.observeWithLifecycle(viewLifecycleOwner, SharedViewModelCallback(this, 0))

        // One listener receives both scroll and layout-change events, so position tracking also
        // updates when the list is laid out again without scrolling.
        val scrollListener = viewModel.createScrollListener(messagesLayoutManager, messagesAdapter)
        binding.messages.addOnScrollListener(scrollListener)
        binding.messages.addOnLayoutChangeListener(scrollListener)

        // For a pending chat the spinner fades in, and a coroutine built on the adapter hides it
        // again.
        if (Chat.isPending(chatId)) {
            setVisibleAnimated(binding.loadingSpinner, true)
            viewLifecycleOwner.lifecycleScope.launch(
                block = HideSpinnerWhenLoaded(messagesAdapter, this, null)
            )
        }

        // The key provider and operation monitor are shared by the tracker, the selection
        // predicate and both observers, so they all see the same keys and operation state.
        val keyProvider = MessageKeyProvider(messagesAdapter)
        val operationMonitor = OperationMonitor()
        selectionTracker = SelectionTracker.Builder(
            "chat-messages-selection",
            binding.messages,
            keyProvider,
            MessageDetailsLookup(binding.messages),
            StorageStrategy.createStringStorage(),
        )
            .withOperationMonitor(operationMonitor)
            .withSelectionPredicate(MessageSelectionPredicate(operationMonitor, keyProvider, messagesAdapter))
            .build()
        selectionTracker.addObserver(MessageSelectionObserver(this, keyProvider, messagesAdapter))
        selectionTracker.addObserver(SelectedMessagesCallback(this, keyProvider, messagesAdapter))

        // Tints the quick-scroll button with this chat's color.
        ViewCompat.setBackgroundTintList(
            binding.quickScrollButton,
            ColorStateList.valueOf(chatColors.getChatColor(chatId)),
        )
        binding.quickScrollButton.setOnClickListener(ClickHandler(this, 25))

        viewModel.observeAdapter(messagesAdapter)
        // The chat's pages go into the list, the newest pager replacing the one before.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messagesData.collectLatest { ChatMessagesCollector(it, this@ChatMessagesFragment).collectMessages() }
        }

        viewModel.uiActions.observeWithLifecycle(viewLifecycleOwner, ChatUiActionHandler(this, messagesAdapter))

        // The pair's second color goes to the label, and the whole pair is given to the dots once
        // the Lottie composition has loaded.
        val typingColors = chatColors.typingIndicatorColors(context, chatId, true)
        binding.typingIndicatorTextView.setTextColor(typingColors.second)
        binding.typingDots.addLottieOnCompositionLoadedListener(
            TypingDotsColorizer(binding.typingDots, typingColors)
        )

        if (isRouletteChat) {
            // Roulette chats dim the whole view to 0.54 alpha while they are read-only; a null
            // chat leaves the current alpha as it is.
            viewModel.chatInfo.onEach { chat ->
                if (chat == null) return@onEach
                binding.root.alpha = if (chat.mode == ChatInfo.ChatInputAccessMode.READ_ONLY) 0.54f else 1.0f
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        var scrollRequestJob: Job? = null
        // Each new request cancels the running scroll coroutine, so only the latest request is
        // followed.
        viewModel.scrollRequests.onEach { request ->
            scrollRequestJob?.cancel()
            scrollRequestJob = viewLifecycleOwner.lifecycleScope.launch(
                block = ScrollRequestCollector(request, this, null)
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The arrow matches the layout direction: up for forum lists and down for reversed chat
        // lists.
        val icon = if (viewModel.isTopToBottom) {
            R.drawable.hype_baseline_arrow_upward_24
        } else {
            R.drawable.hype_baseline_arrow_downward_24
        }
        binding.quickScrollButton.icon = ContextCompat.getDrawable(context, icon)

        // Showing cancels any earlier task and starts a new one; hiding cancels the task and hides
        // the button at once.
        viewModel.showQuickScroll.onEach { shouldShow ->
            if (shouldShow) {
                quickScrollJob?.cancel()
                quickScrollJob = viewLifecycleOwner.lifecycleScope.launch(
                    block = ShowQuickScrollTask(this, null)
                )
            } else {
                quickScrollJob?.cancel()
                binding.quickScrollButton.hide()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A count of 0 shrinks the button to its icon. A count of 3, for example, sets the plural
        // text with 3 and extends the button. distinctUntilChanged skips counts that repeat.
        viewModel.newMessagesCount.distinctUntilChanged().onEach { count ->
            if (count == 0) {
                binding.quickScrollButton.shrink()
            } else {
                val quantityString = resources.getQuantityString(R.plurals.hype_in_chat_message_arrived, count, count)
                binding.quickScrollButton.text = quantityString
                binding.quickScrollButton.extend()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // A tap on the host's pinned message bar shows the pinned message.
        chatViewModels().value.pinnedClicks.onEach {
            PinnedMessageClickHandler(viewModel).run()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The chat is marked read once each time a view is created.
        viewLifecycleOwner.lifecycleScope.launch {
            chatManager.chatService.markChatRead(chatId)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The scan starts from an empty set and carries the previous set of uploading ids, and
            // collect() drives it without using the values.
            mediaUploads.uploadingMessagesFlow.scan(emptySet<ChatMessage.MessageId>()) { previous, current ->
                // Refresh the items whose upload state changed since the last emission.
                val changed = (previous + current) - (previous intersect current)
                // For previous {A, B} and current {B, C}, changed is {A, C}, so only A and C are
                // redrawn. Indices in the snapshot are used as adapter positions.
                messagesAdapter.snapshot().forEachIndexed { index, item ->
                    if (item is MessageItem && changed.contains(item.message.id)) {
                        messagesAdapter.notifyItemChanged(index)
                    }
                }
                // Returning current makes it the previous set for the next emission.
                current
            }.collect()
        }

        // This observer is tied to the view's lifecycle, so the chat counts as open only while the
        // view is resumed.
        viewLifecycleOwner.lifecycle.addObserver(ChatOpenListener(activeChatTracker, chatId))

        // Fetched once here, not on every typing update.
        val multiplePersonsTyping = getString(R.string.hype_typing_indicator_multiple_persons_typing)
        // The transition targets only the indicator container, and beginDelayedTransition animates
        // the visibility changes below.
        val typingTransition = TypingIndicatorTransition(0)
        typingTransition.addTarget(binding.typingIndicatorContainer)
        viewModel.typingUsers.onEach { typingUsers ->
            TransitionManager.beginDelayedTransition(binding.root, typingTransition)
            // No typing users hides the indicator and stops the dots; one user is named; two or
            // more show the shared text.
            if (typingUsers.isEmpty()) {
                binding.typingIndicatorContainer.visibility = View.GONE
                binding.typingDots.cancelAnimation()
            } else {
                binding.typingIndicatorContainer.visibility = View.VISIBLE
                binding.typingIndicatorTextView.text = if (typingUsers.size == 1) {
                    context.getString(
                        R.string.hype_typing_indicator_single_person_typing,
                        typingUsers.first().displayName(),
                    )
                } else {
                    multiplePersonsTyping
                }
                binding.typingDots.playAnimation()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Does nothing if the view already has the requested visibility. Showing fades in from alpha 0
     * after a 500 ms delay. Hiding is immediate: it resets alpha to 1 and cancels any pending
     * fade.
     */
    fun setVisibleAnimated(view: View, visible: Boolean) {
        if ((view.visibility == View.VISIBLE) == visible) {
            return
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            view.alpha = 0.0f
            view.animate().alpha(1.0f).setStartDelay(500L).start()
        } else {
            view.alpha = 1.0f
            view.animate().cancel()
        }
    }

    /**
     * Reports the chat as opened on resume and closed on pause to the shared tracker.
     */
    class ChatOpenListener(
        private val tracker: ActiveChatTracker,
        private val chatId: String,
    ) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            tracker.onChatOpened(chatId)
        }

        override fun onPause(owner: LifecycleOwner) {
            tracker.onChatClosed(chatId)
        }
    }

    /**
     * SNAP_TO_END lines up the target item's end with the end of the list when a smooth scroll
     * finishes.
     */
    class EndSnappingSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_END
        }
    }

    companion object
}
