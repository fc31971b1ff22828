/*
 * Backs a paged chat message list and tracks which message positions the user has seen. It builds
 * a paging flow of messages with date separators and pending posts, and exposes chat, permission,
 * typing and quick-scroll state. The scroll Listener reports the visible adapter range into the
 * visible-position properties, whose observers widen the seen range, save it in the
 * SavedStateHandle and ask HistoryFetcher for history at the newest seen position. AutoScroll uses
 * the seen range and the signed-in account to decide whether to jump to the user's own new
 * message. consumeFlag reports, once, that the seen range shrank, and scroll requests reach the
 * view as ViewEvent actions.
 */
package com.opera.hype.chat

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingDataAdapter
import androidx.paging.cachedIn
import androidx.paging.map
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.opera.hype.message.ChatMessage
import com.opera.hype.message.MessageItem
import com.opera.hype.permission.GlobalPermissions
import com.opera.hype.permission.PermissionObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates
import unnamed.AccountProvider
import unnamed.AutoScroller
import unnamed.ActionViewModel
import unnamed.HistoryDao
import unnamed.HistoryFetcher
import unnamed.MessageAdapter
import unnamed.MessageListItem
import unnamed.User
import unnamed.UserManager

/**
 * Serves as the lifecycle observer and the AutoScroller callbacks for one chat, so one instance
 * drives both the list and its scroll behaviour.
 */
@OptIn(ExperimentalPagingApi::class)
class ChatMessagesViewModel(
    state: SavedStateHandle,
    internal val chatManager: ChatManager,
    private val userManager: UserManager,
    chatPermissions: ChatPermissions,
    globalPermissions: GlobalPermissions,
    private val historyFetcher: HistoryFetcher,
    private val historyDao: HistoryDao,
    postViewModelFactory: ChatPostViewModel.Factory,
    accountProvider: AccountProvider
) : ActionViewModel<ChatMessagesViewModel.ViewEvent>(), DefaultLifecycleObserver, AutoScroller.Callbacks {

    /**
     * Set when the first seen position rises or the last seen position falls; read and reset by
     * consumeFlag.
     */
    private var seenPositionsChanged = false

    /**
     * The history fetch in flight, kept so that a newer request can cancel it.
     */
    private var pendingLoadJob: Job? = null

    internal var isResumed = false

    private var scrollPending = false

    /**
     * The chat id must be in the saved state; if it is missing, checkNotNull throws
     * IllegalStateException and the view model is never built.
     */
    val chatId = checkNotNull(state.get<String>("chatId"))

    // Chat ids starting with "Di" or "Bo" belong to the first type, "Bo" alone to the second
    val isChatTypeA = chatId.startsWith("Di") || chatId.startsWith("Bo")
    val isChatTypeB = chatId.startsWith("Bo")

    /**
     * The signed-in account id, or null until an account is known; AutoScroll reads its current
     * value.
     */
    val accountState: StateFlow<String?> = accountProvider.accountState
        .map { it?.id }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * When the key is missing, a new set is stored under it, so the set read here is the one the
     * handle holds.
     */
    val expandedMessages = state.get<HashSet<String>>("expanded_messages")
        ?: HashSet<String>().also { state["expanded_messages"] = it }

    private val scrollOffset = MutableStateFlow(0)

    private var autoScroll = true

    private val firstVisibleItemPosition = MutableStateFlow(0)

    /**
     * Starts at Int.MAX_VALUE so the first real value always lowers the first seen position. For
     * example, with first seen at 120, a visible 95 makes it 95.
     */
    @set:JvmName("assignFirstVisibleMessagePosition") // the public setFirstVisibleMessagePosition below takes the JVM name
    private var firstVisibleMessagePosition: Int by Delegates.observable(Int.MAX_VALUE) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            firstSeenMessagePosition = min(firstSeenMessagePosition, newValue)
        }
    }

    /**
     * Restored from saved state, so the seen range survives process death. Int.MAX_VALUE means
     * nothing has been seen yet.
     */
    @set:JvmName("assignFirstSeenMessagePosition") // the public setFirstSeenMessagePosition below takes the JVM name
    private var firstSeenMessagePosition: Int by Delegates.observable(
        state.get<Int>("first-seen-message-position") ?: Int.MAX_VALUE
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            state["first-seen-message-position"] = newValue
            // A higher first seen position means the seen range shrank, which consumeFlag will
            // report.
            if (newValue > oldValue) {
                seenPositionsChanged = true
            }
        }
    }

    /**
     * Any newly visible message beyond the last seen one pushes the last seen position up. For
     * example, with last seen at 80, a visible 85 makes it 85.
     */
    @set:JvmName("assignLastVisibleMessagePosition") // the public setLastVisibleMessagePosition below takes the JVM name
    private var lastVisibleMessagePosition: Int by Delegates.observable(0) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            lastSeenMessagePosition = max(lastSeenMessagePosition, newValue)
        }
    }

    @set:JvmName("assignLastSeenMessagePosition") // the public setLastSeenMessagePosition below takes the JVM name
    private var lastSeenMessagePosition: Int by Delegates.observable(
        state.get<Int>("last-seen-message-position") ?: 0
    ) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            state["last-seen-message-position"] = newValue
            // A lower last seen position means the seen range shrank.
            if (newValue < oldValue) {
                seenPositionsChanged = true
            }
            // Every change asks for history at the new position, so scrolling further fetches
            // more.
            maybeLoad(newValue)
        }
    }

    /**
     * Only ever cleared in this class, when the list reaches adapter index 0.
     */
    private val hasNewMessages = MutableStateFlow(false)

    /**
     * Typed Any? so that null can mean no pending scroll.
     */
    internal val scrollTarget = MutableStateFlow<Any?>(null)

    /** The message a scroll is pending for (set by ScrollToMessageAction, cleared when the list stops). */
    val scrollRequests: Flow<ChatMessage.MessageId> = scrollTarget.filterIsInstance<ChatMessage.MessageId>()

    /** Forum lists (discussion and board chats) put dividers between their rows (guess: the only chats the id flags name). */
    val showDividers: Boolean get() = isChatTypeA

    /**
     * The first load reads 50 items and later pages read 40 each.
     */
    private val pagingConfig = PagingConfig(
        pageSize = 40,
        initialLoadSize = 50,
    )

    val postViewModel = postViewModelFactory.create(chatId, viewModelScope)

    val chatInfo: StateFlow<ChatInfo?> = chatManager.observeChat(chatId)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val chatMode: StateFlow<ChatInfo.ChatOrder?> = chatInfo
        .map { it?.messageOrder }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Oldest-first chats lay their messages out top to bottom; before the row loads, the order follows the chat id. */
    val isTopToBottom: Boolean
        get() = (chatMode.value ?: ChatInfo(chatId).messageOrder) == ChatInfo.ChatOrder.OLDEST

    /**
     * Emits a new paging flow for each distinct non-null order, so an order change rebuilds the
     * Pager and its remote mediator. Nothing is emitted until ChatInfo gives an order.
     */
    val messagesData = chatMode.filterNotNull().map { mode ->
        val remoteMediator = if (ChatInfo.supportsHistory(chatId)) {
            // Only chats whose id supports history get a mediator that fills HistoryDao from
            // HistoryFetcher; others page local rows only.
            MessagesRemoteMediator(chatId, historyFetcher, historyDao, mode)
        } else {
            null
        }
        val pager = Pager(
            config = pagingConfig,
            remoteMediator = remoteMediator,
            pagingSourceFactory = ChatMessagesPagingLambda(this, mode),
        )
        // If the pending posts fail, an empty list is emitted instead, so the message list still
        // shows.
        val pendingPosts = postViewModel.pendingPosts
            .map { posts -> posts.toList() }
            .catch { emit(emptyList()) }
        // The cast throws ClassCastException for any item that is not a MessageListItem.
        // Separators are inserted before caching, so repeat collections reuse them.
        val pagingData = pager.flow
            .map { data -> data.map { message -> message as MessageListItem } }
            .map { data -> data.insertDateSeparators() }
            .cachedIn(viewModelScope)
        // Pending posts are merged after cachedIn, so a new pending post does not reload the
        // pager.
        combine(pagingData, pendingPosts) { data, posts -> data.withPendingPosts(posts) }
    }

    private val selection = MessageSelection()

    /**
     * Until the stored permissions arrive, an empty "group" object is used.
     */
    val permissions = chatPermissions.observePermissions(chatId)
        .stateIn(viewModelScope, SharingStarted.Eagerly, PermissionObject.of("group"))

    /** An empty "global" object (nobody verified) until the stored one is read. */
    val globalPermissionState = globalPermissions.permissionState
        .map { it ?: PermissionObject.of("global") }
        .stateIn(viewModelScope, SharingStarted.Eagerly, PermissionObject.of("global"))

    /**
     * A chat that is not found yields an empty participant list.
     */
    val participants = chatManager.chatService.getChatWithParticipants(chatId).map { chat ->
        chat?.participants() ?: emptyList()
    }

    init {
        // The first seen position can only be raised here. Starting from Int.MAX_VALUE it stays
        // put, but if it is 10 and the oldest message is at 15, it becomes 15 and the flag is set.
        chatManager.chatService.observeFirstMessage(chatId)
            .distinctUntilChanged()
            .onEach { message ->
                if (message != null) {
                    firstSeenMessagePosition = max(firstSeenMessagePosition, message.position)
                }
            }
            .launchIn(viewModelScope)

        // The last seen position can only be lowered here. For example, 80 with a newest message
        // at 60 becomes 60.
        chatManager.chatService.observeLastMessage(chatId)
            .distinctUntilChanged()
            .onEach { message ->
                if (message != null) {
                    lastSeenMessagePosition = min(lastSeenMessagePosition, message.position)
                    // This runs even when the position did not change, so a fetch is always
                    // requested. When the setter already launched one, this call cancels and
                    // relaunches it.
                    maybeLoad(lastSeenMessagePosition)
                }
            }
            .launchIn(viewModelScope)

        // Reaching adapter index 0 counts as having seen the new messages.
        firstVisibleItemPosition
            .onEach { position ->
                if (position == 0) {
                    hasNewMessages.value = false
                }
            }
            .launchIn(viewModelScope)
    }

    /** The users typing in this chat now (their compose status), as their user rows. */
    val typingUsers: Flow<List<User>> = chatManager.composeModel.state
        .map { it[chatId].orEmpty() }
        .distinctUntilChanged()
        .flatMapLatest { ids ->
            if (ids.isEmpty()) flowOf(emptyList())
            else combine(ids.map { userManager.dao.observeUser(it) }) { users -> users.filterNotNull() }
        }

    /** The quick scroll button shows while the newest end of the list is out of view. */
    val showQuickScroll: Flow<Boolean> = firstVisibleItemPosition.map { it > 0 }.distinctUntilChanged()

    /**
     * Messages newer than the last one seen (the count on the quick scroll button); 0 in
     * top-to-bottom chats and before anything was seen.
     */
    val newMessagesCount: Flow<Int> = combine(chatInfo, firstVisibleItemPosition) { chat, _ ->
        if (chat == null || isTopToBottom || lastSeenMessagePosition <= 0) 0
        else max(0, chat.lastMessagePosition - lastSeenMessagePosition)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    /** The message shown highlighted (the original of a reply the user tapped); null for none. */
    val highlightedMessageId = MutableStateFlow<ChatMessage.MessageId?>(null)

    /** Highlights the original of a reply and asks the list to scroll to it. */
    fun showOriginalMessage(messageId: ChatMessage.MessageId) {
        // The highlight is set before the scroll event is sent, so the row is already highlighted
        // when the list reaches it.
        highlightedMessageId.value = messageId
        sendAction(ViewEvent.TryScrollToId(messageId))
    }

    // Number of messages returned for the given id, or -1 when there are none
    internal suspend fun countMessagesAfter(messageId: ChatMessage.MessageId): Int =
        chatManager.chatService.getMessagesAfter(messageId, chatId).size.takeIf { it > 0 } ?: -1

    /**
     * A position of 0 or less means nothing has been seen, so no fetch is made.
     */
    private fun maybeLoad(position: Int) {
        if (position <= 0) {
            return
        }
        // Only the latest request keeps running. Scrolling through 100 and then 140 cancels the
        // fetch for 100 and leaves the one for 140.
        pendingLoadJob?.cancel()
        pendingLoadJob = viewModelScope.launch {
            historyFetcher.fetch(chatId, position)
        }
    }

    /** Finds where a message not yet in the list sits and asks the list to scroll there (ScrollToMessage), or to say it can't (Done). */
    fun scrollToMessage(messageId: ChatMessage.MessageId) {
        // The lookup suspends, so it runs in viewModelScope and is cancelled when the view model
        // is cleared.
        viewModelScope.launch { ScrollToMessageAction(this@ChatMessagesViewModel, messageId)() }
    }

    /**
     * Goes through the observable, so the value can also raise the last seen position and start a
     * fetch.
     */
    fun setLastVisibleMessagePosition(value: Int) {
        lastVisibleMessagePosition = value
    }

    override fun setAutoScroll(value: Boolean) {
        autoScroll = value
    }

    /**
     * Read-and-reset, so each shrink of the seen range is reported only once.
     */
    override fun consumeFlag(): Boolean {
        val value = seenPositionsChanged
        seenPositionsChanged = false
        return value
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun isAutoScrollEnabled(): Boolean = autoScroll

    /**
     * After an auto scroll, the view gets Idle.
     */
    override fun onAutoScroll() {
        sendAction(ViewEvent.Idle)
    }

    /** Keeps the list at its newest end while this view model's messages come into [adapter]. */
    fun observeAdapter(adapter: MessageAdapter) {
        AutoScroll(adapter, this)
    }

    /** The metadata visibility the outgoing rows of [adapter] share. */
    fun newMessagesTracker(adapter: MessageAdapter) = ChatAdapterRegistryEntry.MessageMetadataVisibility(adapter)

    /**
     * The listener writes visible positions back into this view model.
     */
    fun createScrollListener(layoutManager: LinearLayoutManager, adapter: MessageAdapter) =
        Listener(layoutManager, adapter, this)

    /**
     * AutoScroller work runs in viewModelScope and ends when the view model is cleared.
     */
    override fun coroutineScope() = viewModelScope

    override fun onPause(owner: LifecycleOwner) {
        isResumed = false
    }

    /**
     * Used by AutoScroll to mark the oldest message as seen in oldest-first chats.
     */
    fun setFirstSeenMessagePosition(value: Int) {
        firstSeenMessagePosition = value
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onResume(owner: LifecycleOwner) {
        isResumed = true
    }

    fun setFirstVisibleMessagePosition(value: Int) {
        firstVisibleMessagePosition = value
    }

    fun setLastSeenMessagePosition(value: Int) {
        lastSeenMessagePosition = value
    }

    /**
     * One-shot events delivered to the view through sendAction.
     */
    sealed class ViewEvent {

        object Idle : ViewEvent()
        object Done : ViewEvent()

        data class ShowPinnedMessageDialog(val message: String) : ViewEvent()
        data class TryScrollToId(val messageId: ChatMessage.MessageId) : ViewEvent()
        data class ScrollToMessage(val messageId: ChatMessage.MessageId, val positionInAdapter: Int) : ViewEvent()
        /**
         * The offset defaults to 0 when none is given.
         */
        data class ScrollToEnd(val offset: Int = 0) : ViewEvent()
    }

    /**
     * Scrolls the list only when the signed-in user has a message past the seen edge, and then
     * marks that edge as seen.
     */
    class AutoScroll(
        adapter: MessageAdapter,
        private val viewModel: ChatMessagesViewModel
    ) : AutoScroller(adapter, viewModel) {

        override suspend fun shouldAutoScroll(): Boolean {
            val userId = viewModel.accountState.value
            // Without an account there is no own message, so there is no auto scroll.
            val hasOwnNewMessage = if (userId == null) {
                false
            } else {
                when (viewModel.chatMode.value) {
                    // In newest-first chats, the question is whether the user has a message after
                    // the last seen position.
                    ChatInfo.ChatOrder.NEWEST -> viewModel.chatManager.chatService.hasMessagesFromAfter(
                        viewModel.chatId, userId, viewModel.lastSeenMessagePosition
                    )
                    ChatInfo.ChatOrder.OLDEST -> viewModel.chatManager.chatService.hasMessagesFromBefore(
                        viewModel.chatId, userId, viewModel.firstSeenMessagePosition
                    )
                    null -> false
                }
            }
            // Messages from other users never trigger an auto scroll.
            if (!hasOwnNewMessage) {
                return false
            }

            // Finds the edge message position; if it is null, there is no scroll.
            val messagePosition = when (viewModel.chatMode.value) {
                ChatInfo.ChatOrder.NEWEST -> viewModel.chatManager.chatService.getMaxMessageIndex(viewModel.chatId)
                ChatInfo.ChatOrder.OLDEST -> viewModel.chatManager.getFirstMessagePositionInChatNow(viewModel.chatId)
                null -> null
            } ?: return false

            return when (viewModel.chatMode.value) {
                ChatInfo.ChatOrder.NEWEST -> {
                    // Moving the last seen position to the newest message keeps the same post from
                    // triggering again, and may start a fetch. For example, with last seen at 50,
                    // an own post at 52 and a maximum index of 53, the last seen position becomes
                    // 53.
                    viewModel.setLastSeenMessagePosition(messagePosition)
                    true
                }
                ChatInfo.ChatOrder.OLDEST -> {
                    viewModel.setFirstSeenMessagePosition(messagePosition)
                    true
                }
                null -> false
            }
        }
    }

    /**
     * Turns RecyclerView scroll callbacks into visible message positions for the view model.
     */
    class Listener(
        layoutManager: LinearLayoutManager,
        adapter: MessageAdapter,
        private val chatMessagesViewModel: ChatMessagesViewModel
    ) : AutoScroller.ScrollListener(layoutManager, chatMessagesViewModel) {

        /**
         * Typed as PagingDataAdapter so that snapshot() can be read.
         */
        private val adapter: PagingDataAdapter<*, *> = adapter

        override fun onScrollStateChanged(newState: Int, recyclerView: RecyclerView) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Clearing the target when scrolling stops lets a later request for the same
                // message emit again, because a StateFlow skips equal values.
                chatMessagesViewModel.scrollTarget.value = null
            }
        }

        override fun onVisibleRangeChanged(layoutManager: LinearLayoutManager, firstPosition: Int, lastPosition: Int) {
            // The raw adapter index drives the quick scroll state and the new message count.
            chatMessagesViewModel.firstVisibleItemPosition.value = firstPosition
            val lastMessagePosition = getMessagePosition(lastPosition)
            val firstMessagePosition = getMessagePosition(firstPosition)
            // In a reversed layout, the highest adapter index holds the oldest message, so the two
            // ends swap.
            if (layoutManager.reverseLayout) {
                // Separators and pending rows give null and leave the earlier value unchanged.
                if (lastMessagePosition != null) {
                    chatMessagesViewModel.setFirstVisibleMessagePosition(lastMessagePosition)
                }
                if (firstMessagePosition != null) {
                    chatMessagesViewModel.setLastVisibleMessagePosition(firstMessagePosition)
                }
            } else {
                if (firstMessagePosition != null) {
                    chatMessagesViewModel.setFirstVisibleMessagePosition(firstMessagePosition)
                }
                if (lastMessagePosition != null) {
                    chatMessagesViewModel.setLastVisibleMessagePosition(lastMessagePosition)
                }
            }
        }

        /**
         * Maps an adapter index to a message position. NO_POSITION, placeholders and non-message
         * rows all give null.
         */
        fun getMessagePosition(index: Int): Int? {
            return if (index == RecyclerView.NO_POSITION) {
                null
            } else {
                when (val item = adapter.snapshot()[index]) {
                    is MessageItem -> item.message.position
                    else -> null
                }
            }
        }
    }
}
