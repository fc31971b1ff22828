/*
 * Backs a roulette chat screen keyed by the chatId read from saved state. Friend-request and
 * unread-count state flows start eagerly in viewModelScope. The init block combines
 * observeUnreadCount for chatId and for the account id with the chat's input mode to set
 * roulettePossible. In a separate step it sends a UserName action for read-only chats with a count
 * of at most one. ChatTypeFlow and UnreadFlow are hand-written mappers that transform each
 * upstream value and forward it. The roulette job is cached, so leaveRoulette cancels the same job
 * that later calls return.
 */
package unnamed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.opera.hype.chat.ChatInfo
import com.opera.hype.chat.ChatInfo.ChatInputAccessMode
import com.opera.hype.chat.ChatManager
import com.opera.hype.roulette.Roulette
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RouletteActionsViewModel constructor(
    savedStateHandle: SavedStateHandle,
    private val roulette: Roulette,
    chatManager: ChatManager,
    userManager: UserManager,
    repository: RouletteRepository,
    accountProvider: AccountProvider,
    internal val friendRequestActions: UserChatRepository,
    friendRequestDao: FriendRequestNotifier,
    val uiPrefs: ChatColorPreferences
) : ActionViewModel<RouletteActionsViewModel.Action>() {

    sealed interface Action {
        class UserName(val userName: String? = null) : Action
    }

    /**
     * Asks roulette for a job only while none is cached, then stores it. Every later call returns
     * that same Job, including after leaveRoulette has cancelled it.
     */
    fun getRouletteJob(): Job {
        val job = rouletteJob
        return if (job == null) {
            roulette.getRouletteJob(chatId)
        } else {
            job
        }.also {
            rouletteJob = it
        }
    }


    private var rouletteJob: Job? = null
    /**
     * Initializers run in declaration order, so chatId is set before the flows below use it. The
     * !! throws if the saved state has no "chatId".
     */
    internal val chatId = savedStateHandle.get<String>("chatId")!!
    private val userFlow = userManager.dao.observeUser(chatId)
    val chatTypeFlow: Flow<ChatInputAccessMode?> =
        ChatTypeFlow(repository.chat.observeChat(chatId)).distinctUntilChanged()

    val incomingRequestState: StateFlow<FriendRequestStatus?> =
        friendRequestDao.getRequest(chatId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Starts as false. It then holds true only while the count is above one, for example 2 → true
     * and 1 → false.
     */
    val unreadCountAboveOne = chatManager
        .observeUnreadCount(chatId, chatId)
        .unreadCountMapAboveOne()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val friendRequestState =
        friendRequestDao.getIncomingRequest(chatId).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    // True when the chat input mode allows it and both chat members have at least 4 messages
    val roulettePossible: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Both inputs are StateFlows, so combine emits right away. The second lambda argument is
     * roulettePossible's value. A null request or any outcome other than PENDING yields false.
     */
    val showIncomingFriendRequestDialog = combine(
        friendRequestState,
        roulettePossible
    ) { friendRequest, hasNewRequest ->
        val isPending = friendRequest?.outcome == FriendRequestStatus.Outcome.PENDING

        isPending && hasNewRequest
    }.distinctUntilChanged()

    /** Leaves the roulette: ending its job sends `roulette_leave` (Roulette.getRouletteJob). */
    fun leaveRoulette() = getRouletteJob().cancel()

    /** Offers friendship to the roulette partner. */
    fun befriend() = friendRequestActions.sendFriendRequest(chatId)

    /**
     * Suspends until userFlow emits once and uses only that first value. A null user gives a null
     * name.
     */
    suspend fun getUserName(): String? {
        val user = userFlow.first()
        return user?.displayName()
    }

    init {
        viewModelScope.launch {
            // Without an account the combine below is never launched, so roulettePossible stays
            // false.
            val account = accountProvider.awaitAccount() ?: return@launch
            val currentUserMessages = chatManager.observeUnreadCount(chatId, chatId)
            val otherUserMessages = chatManager.observeUnreadCount(account.id, chatId)

            // Evaluates only once all three flows have emitted, then again on each change. For
            // example, counts 4 and 5 with NORMAL give true, while 3 and 10 give false.
            combine(
                currentUserMessages,
                otherUserMessages,
                chatTypeFlow
            ) { messagesFromUser, messagesFromOtherUser, chatInputAccessMode ->
                //Chat input access mode is NORMAL or NO_USER_MEDIA
                //User and the other chat member have at least 4 messages each
                roulettePossible.value =
                    (chatInputAccessMode == ChatInputAccessMode.NORMAL || chatInputAccessMode == ChatInputAccessMode.NO_USER_MEDIA)
                            && messagesFromUser >= 4
                            && messagesFromOtherUser >= 4
            }.launchIn(viewModelScope)
        }

        //Send the user name when the chat is read-only and has at most one message
        chatManager
            .observeUnreadCount(chatId, chatId)
            .combine(chatTypeFlow) { unreadCount, chatInputAccessMode ->
                if (chatInputAccessMode == ChatInputAccessMode.READ_ONLY && unreadCount <= 1) {
                    // This runs for every new combination that still matches. A count moving from
                    // 0 to 1 in a read-only chat therefore sends a second UserName.
                    val userName = getUserName()
                    sendAction(Action.UserName(userName))
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Each collection collects upstream anew and maps each ChatInfo to its mode, with null
     * ChatInfo mapping to null. Repeated modes are dropped by the distinctUntilChanged applied to
     * chatTypeFlow.
     */
    private class ChatTypeFlow constructor(
        private val upstream: Flow<ChatInfo?>
    ) : Flow<ChatInputAccessMode?> {

        private inner class ChatTypeMapper(
            private val collector: FlowCollector<ChatInputAccessMode?>
        ) : FlowCollector<ChatInfo?> {

            override suspend fun emit(value: ChatInfo?) {
                val chatInputAccessMode = value?.mode

                collector.emit(chatInputAccessMode)
            }

        }

        override suspend fun collect(collector: FlowCollector<ChatInputAccessMode?>) {
            val chatInputAccessModeFlowCollector = ChatTypeMapper(collector)
            upstream.collect(chatInputAccessModeFlowCollector)
        }

    }

    private class UnreadFlow constructor(private val upstream: Flow<Int>) : Flow<Boolean> {

        private inner class UnreadMapper(private val collector: FlowCollector<Boolean>) : FlowCollector<Int> {

            /**
             * Only counts of 2 or more map to true, so 0 and 1 both give false.
             */
            override suspend fun emit(value: Int) {
                val unreadCountMoreThanOne = value > 1
                collector.emit(unreadCountMoreThanOne)
            }

        }

        override suspend fun collect(collector: FlowCollector<Boolean>) {
            val unreadFlowCollector = UnreadMapper(collector)
            upstream.collect(unreadFlowCollector)
        }

    }

    private fun Flow<Int>.unreadCountMapAboveOne(): Flow<Boolean> {
        return UnreadFlow(this)
    }

}
